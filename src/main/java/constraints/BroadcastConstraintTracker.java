/*
 * Ties a constraint tracker's lifecycle to a broadcast receiver. Subclasses supply the intent
 * filter and the handling of each received intent. startTracking registers the receiver on the
 * application context and stopTracking unregisters it, so the two calls must come in pairs:
 * Android throws IllegalArgumentException when a receiver that is not registered is unregistered.
 */
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ads.DispatchingReceiver;
import logging.Logger2;
import taskexecutor.TaskExecutor;

public abstract class BroadcastConstraintTracker extends ConstraintTracker {
    public static final String TAG2 = Logger2.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
    public final DispatchingReceiver receiver;

    public BroadcastConstraintTracker(final Context context, final TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        // One receiver is built per tracker and reused for every start and stop cycle, so
        // unregister always gets the same instance that was registered.
        this.receiver = new DispatchingReceiver(this, 5);
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void onReceive(final Intent intent);

    @Override
    public final void startTracking() {
        Logger2.get().debug(BroadcastConstraintTracker.TAG2, this.getClass().getSimpleName() + ": registering receiver", new Throwable[0]);
        this.appContext.registerReceiver(this.receiver, this.getIntentFilter());
    }

    @Override
    public final void stopTracking() {
        Logger2.get().debug(BroadcastConstraintTracker.TAG2, this.getClass().getSimpleName() + ": unregistering receiver", new Throwable[0]);
        this.appContext.unregisterReceiver(this.receiver);
    }
}
