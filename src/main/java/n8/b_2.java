/*
 * Static helper holding k, which maps an exception that may be null to text and never throws on
 * null.
 */
package n8;

public abstract class b_2 {
    /**
     * The exception's short description (its class name and message), or null for no exception.
     */
    public static String k(Exception exception) {
        return exception == null ? null : exception.toString();
    }
}
