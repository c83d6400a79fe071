/*
 * An immutable offset and length pair; neither value is checked for range.
 */
package results;

public final class OffsetLength {
    public final int offset;
    public final int length;

    public OffsetLength(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
