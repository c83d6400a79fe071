/*
 * Keeps the latest value of a tracked condition and its set of listeners, both guarded by one
 * lock. setState stores a changed value and hands a snapshot of the listeners to a background
 * executor for notification. removeListener calls the subclass's stopTracking once the last
 * listener is gone. Subclasses supply getState, startTracking and stopTracking.
 */
package constraints;

import android.content.Context;

import concurrent.BackgroundExecutor;
import executors.TaskExecutorAdapter;
import listeners.ConstraintListener;
import logging.Logger2;
import runnables.StateNotifier;
import taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker {
    public static final String TAG = Logger2.tagWithPrefix("ConstraintTracker");
    public final Context appContext;

    public final Object lock;
    public final TaskExecutor taskExecutor;
    public Object state;
    public final LinkedHashSet listeners;

    public ConstraintTracker(final Context context, final TaskExecutor taskExecutor) {
        lock = new Object();
        this.listeners = new LinkedHashSet();
        // The application context is held rather than the one passed in, so a short-lived activity
        // is not retained by the tracker.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract Object getState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public final void removeListener(final ConstraintListener toRemove) {
        synchronized (lock) {
            // stopTracking runs only when a listener was actually removed and the set is now
            // empty, so removing an unknown listener from an empty set does not stop tracking a
            // second time.
            if (this.listeners.remove(toRemove) && this.listeners.isEmpty()) {
                this.stopTracking();
            }
        }
    }

    public final void setState(final Object newState) {
        synchronized (lock) {
            final Object state = this.state;
            // The comparison handles null. Setting "A" when the state already equals "A", or null
            // when it is already null, changes nothing and notifies no one.
            if (!(state == newState || state != null && state.equals(newState))) {
                this.state = newState;
                // The copy lets notification run outside the lock, unaffected by listeners added
                // or removed afterwards. The executor cast below requires taskExecutor to be a
                // TaskExecutorAdapter over a BackgroundExecutor; otherwise a ClassCastException
                // follows.
                final ArrayList list = new ArrayList(this.listeners);
                ((BackgroundExecutor) ((TaskExecutorAdapter) taskExecutor).executor).execute(new StateNotifier(this, list, 28, false));
            }
        }
    }
}
