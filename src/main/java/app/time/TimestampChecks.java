/*
 * Range-checks a timestamp's nanoseconds, which must lie between 0 and 999,999,999; -1 or
 * 1,000,000,000 throws.
 */
package app.time;

public abstract class TimestampChecks {
    public static void validate(int nanoseconds, long seconds) {
        if (nanoseconds < 0 || nanoseconds >= 1000000000) {
            throw new IllegalArgumentException("Timestamp nanoseconds out of range: " + nanoseconds);
        }
    }
}
