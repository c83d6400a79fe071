// Stand-in for Google Play services' Task: a pending or finished result.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
