/*
 * Throws NullPointerException with the given message when the value is null, and otherwise
 * returns.
 */
package checks;

public abstract class NullChecks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
