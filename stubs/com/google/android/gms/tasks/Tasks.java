// Stand-in for Google Play services' Tasks: forResult gives a task finished with the given result; await blocks until a task finishes.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    // Gives the task's result, or throws its failure wrapped in an ExecutionException.
    @SuppressWarnings("unchecked")
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // Lacks Play services' IllegalStateException for calls made on the main thread.
        CountDownLatch finished = new CountDownLatch(1);
        Object[] outcome = new Object[2];
        task.addOnSuccessListener(result -> {
            outcome[0] = result;
            finished.countDown();
        });
        task.addOnFailureListener(exception -> {
            outcome[1] = exception;
            finished.countDown();
        });
        finished.await();
        if (outcome[1] != null) {
            throw new ExecutionException((Exception) outcome[1]);
        }
        return (TResult) outcome[0];
    }
}
