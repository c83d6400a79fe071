// Stand-in for Google Play services' TaskCompletionSource (setting the result).
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    public T result;

    public void setResult(T result) {
        this.result = result;
    }
}
