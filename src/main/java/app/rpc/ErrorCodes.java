/*
 * Maps an exception to the code string that a Storage failure is rejected with. Every exception
 * maps to null, so callers must accept a null code.
 */
package app.rpc;

/**
 * Error codes that Firebase Storage failures are rejected with.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    /**
     * No Storage error type is in this build, so no exception carries a code: gives null.
     */
    public static String fromException(Exception e) {
        return null;
    }
}
