/*
 * Pairs a message with one status code from the enum; the code is fixed and callers read it
 * directly.
 */
package values;

/**
 * A failed Firestore operation; code is the status the service answered with.
 */
public class FirestoreException extends Exception {
    /**
     * The ordinals run from 0 for OK to 16 for UNAUTHENTICATED, in the same order as the gRPC
     * status codes.
     */
    public enum Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED
    }

    public final Code code;

    public FirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }
}
