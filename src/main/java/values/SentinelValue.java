/*
 * The private constructor leaves exactly two instances, so callers can test for them with ==.
 */
package values;

// The field values that the server fills in: its timestamp, or the field's deletion.
public final class SentinelValue {
    public static final SentinelValue SERVER_TIMESTAMP = new SentinelValue();
    public static final SentinelValue DELETE = new SentinelValue();

    private SentinelValue() {
    }
}
