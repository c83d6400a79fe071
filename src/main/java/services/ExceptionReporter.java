/*
 * A process-wide singleton that holds a mutable logger, which stays null until something assigns
 * it.
 */
package services;

public final class ExceptionReporter {
    public static final ExceptionReporter instance = new ExceptionReporter();

    public Logger logger;

    public interface Logger {
        void zzh(Throwable throwable, String where);
    }
}
