/*
 * Takes a stack trace array and returns the trimmed array in its place.
 */
package traces;

/**
 * Trims a stack trace.
 */
public interface TraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
