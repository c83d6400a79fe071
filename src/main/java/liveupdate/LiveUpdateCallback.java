/*
 * Receives the outcome of an operation: a result on success, or the exception on failure.
 */
package liveupdate;

public interface LiveUpdateCallback {
    void onSuccess(Object result);

    void onError(Exception e);
}
