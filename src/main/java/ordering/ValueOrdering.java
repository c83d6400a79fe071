/*
 * Compares two Comparable values through the first one's compareTo, so a null first argument
 * throws.
 */
package ordering;

public abstract class ValueOrdering {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compare(Comparable a, Comparable b) {
        return a.compareTo(b);
    }
}
