/*
 * The kind is fixed at construction and is the only state the clock keeps.
 */
package time;

/**
 * A clock, picked by kind.
 */
public class TimeSource {
    public final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }
}
