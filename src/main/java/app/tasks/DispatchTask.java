/*
 * Runs one small deferred job, picked by the integer kind given at construction and applied to the
 * single payload object, which each branch casts to the type it expects. A caller builds the task
 * with a payload and a kind and hands it to whatever runs Runnables; run then takes exactly one
 * switch branch, and every kind outside 0 to 27 falls to the default branch. The task itself keeps
 * no state beyond its two final fields, so branches work only on state owned by their payload,
 * often under that payload's own lock. The private helper persistEntries serves kind 25 alone.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import com.google.android.gms.common.api.internal.h1_2;
import com.google.android.gms.common.api.internal.y_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import animation.FrameCallbackTask;
import app.bridge.CallbackDispatcher;
import app.dispatch2.DeferredTask;
import app.dispatch2.DispatchConfig;
import app.perf.MetricsMap;
import app.rpc.Assert;
import auth.UserKey;
import cache.CacheEntry;
import camera.PendingBatch;
import camera.TallyTracker;
import camera.TaskCallback;
import channel.Channel;
import channel.ChannelSession;
import channel.Subscription;
import collection.KeyMap;
import concurrent.Cancelable;
import config.ConfigSnapshot;
import constraints.BatchWriter;
import deferred.DeferredWork;
import device.CameraCallbackHolder;
import drag.SheetState;
import errors.LaunchError;
import events.ListenerHolder;
import firebase.storage.plugin.ErrorHandler;
import holders.FrameHolder;
import messaging.Registrar;
import messaging.RegistrationImpl;
import migration.MigrationTask;
import mlkit.vision.ConfigParam;
import model.MutationBatch;
import motion.SpringEndListener;
import observers.Listener;
import physics.SpringState;
import recreate.RecreateCallbacks;
import recreate.ReflectionCache;
import remote.HealthCheckTask;
import remote.HealthStateMachine;
import remote.StreamClient;
import remote.StreamState;
import runnables.PairedTask;
import scope.ListenerScope;
import selector.LauncherHost;
import service.IntentTask;
import spring.DurationListener;
import spring.Spring;
import spring.SpringForce;
import spring.SpringSystem;
import store.ObjectCache;
import store.ValueMap;
import util.DelayedTask;
import util.Logger;

/**
 * The kind and the payload must match: each branch casts payload unchecked, so a wrong pairing
 * fails with ClassCastException only when run is called.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * Arguments come in payload-then-kind order, the reverse of the field order.
     */
    public DispatchTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Joins every string in the deque held in store.e, each followed by the separator in store.d,
     * and writes the result under the key in store.c into the SharedPreferences held in store.b.
     * For example, entries a and b with separator "," give "a,b," with a trailing separator. The
     * deque's lock is held across the whole join and commit, so other code locking the same deque
     * cannot change it mid-join; commit writes synchronously, blocking the calling thread on disk.
     */
    private void persistEntries() {
        com.getcapacitor.e_2 store = (com.getcapacitor.e_2) this.payload;
        synchronized ((ArrayDeque) store.e) {
            SharedPreferences.Editor editor = ((SharedPreferences) store.b).edit();
            String key = (String) store.c;
            StringBuilder sb = new StringBuilder();
            for (String entry : (ArrayDeque<String>) store.e) {
                sb.append(entry);
                sb.append((String) store.d);
            }
            String value = sb.toString();
            editor.putString(key, value).commit();
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Rebuilds overlays for every user with queued mutations, but only when the row
                // callback over data_migrations sets the flag; afterwards the BUILD_OVERLAYS row
                // is deleted.
                MigrationTask migrationTask = (MigrationTask) payload;
                // A one-element array lets the row callback set the flag from inside its own
                // scope, where a captured local must stay effectively final.
                final Boolean[] hasUserId = {Boolean.valueOf(false)};
                LocalDb db = (LocalDb) migrationTask.b;
                db.query("SELECT migration_name FROM data_migrations").forEachRow(new RowCallback(hasUserId, 1));
                if (hasUserId[0].booleanValue()) {
                    // Load the distinct user IDs currently on disk.
                    Set<String> users = new HashSet<>();
                    Cursor c = db.query("SELECT DISTINCT uid FROM mutation_queues").execute();
                    // If reading rows throws, the cursor is closed before rethrowing and any close
                    // failure is attached as suppressed; on success it is closed after the loop.
                    try {
                        while (c.moveToNext()) {
                            users.add(c.getString(0));
                        }
                    } catch (Throwable th) {
                        if (c != null) {
                            try {
                                c.close();
                            } catch (Throwable suppressed) {
                                th.addSuppressed(suppressed);
                            }
                        }
                        throw th;
                    }
                    c.close();
                    Serializer serializer = db.serializer;
                    // For each user, the keys of every queued mutation batch are gathered into
                    // overlay, and the documents for those keys go to a BatchWriter built over
                    // that user's snapshot, settings and index.
                    for (String uid : users) {
                        UserKey user = new UserKey(uid);
                        SnapshotResult snapshot = db.loadSnapshot(user, db.indexFor(user));
                        Set overlay = new HashSet<>();
                        ArrayList<MutationBatch> batches = (ArrayList<MutationBatch>) ((SqlSnapshotResult) snapshot).getBatches();
                        for (MutationBatch batch : batches) {
                            overlay.addAll(batch.keys());
                        }
                        SettingsSource source = db.settingsFor(user);
                        BatchWriter writer = new BatchWriter(
                                serializer,
                                snapshot,
                                source,
                                db.indexFor(user),
                                11
                        );
                        writer.write(serializer.documentsFor(overlay));
                    }
                    db.update("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                }
                break;
            }
            case 1: {
                // Recreates the activity given as payload; nothing is done for an activity that is
                // already finishing.
                final Activity activity = (Activity) payload;
                if (activity.isFinishing()) {
                    break;
                }
                Handler mainHandler = ReflectionCache.handler;
                Method recreateMethod = ReflectionCache.recreateMethod;
                int sdkInt = Build.VERSION.SDK_INT;
                // From Android P on, the platform recreate() is used directly with no reflection.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    activity.recreate();
                    break;
                }
                // Relaunch through reflection where possible; any failure falls back to a plain recreate().
                if ((sdkInt != Build.VERSION_CODES.O && sdkInt != Build.VERSION_CODES.O_MR1 || recreateMethod != null)
                        && (ReflectionCache.stopHook != null || ReflectionCache.stateField != null)) {
                    try {
                        // The reflective path needs both a token and a saved stopped state for
                        // this activity; if either is missing, control falls through to the plain
                        // recreate().
                        Object token = ReflectionCache.activities.get(activity);
                        if (token != null) {
                            Object savedState = ReflectionCache.stoppedStates.get(activity);
                            if (savedState != null) {
                                Application application = activity.getApplication();
                                RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                // The callbacks are registered before the relaunch, and the
                                // follow-up PairedTask is posted in finally, so it is queued even
                                // when the relaunch throws.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                mainHandler.post(new PairedTask(25, callbacks, token));
                                boolean pending = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1;
                                try {
                                    if (pending) {
                                        boolean stopped = false;
                                        boolean phase = false;
                                        boolean restored = false;
                                        // On O and O_MR1 the activity is relaunched by invoking
                                        // recreateMethod on the saved state with the token and all
                                        // flags false; other versions call recreate() with the
                                        // callbacks already registered.
                                        recreateMethod.invoke(savedState, token, null, null, 0, Boolean.valueOf(stopped), null, null, Boolean.valueOf(phase), Boolean.valueOf(restored));
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    mainHandler.post(new PairedTask(26, application, callbacks));
                                }
                                // Leaves the branch so the fallback recreate() below does not run
                                // a second time.
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        // handled by the plain recreate() below
                    }
                }
                activity.recreate();
                break;
            }
            case 2: {
                LauncherHost host = (LauncherHost) payload;
                // Reports the failed launch to the host's launcher as a LaunchError with code 4.
                host.getLauncher().onError(new LaunchError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 4));
                break;
            }
            case 3: {
                MaterialButton materialButton = (MaterialButton) payload;
                MaterialButton.a(materialButton);
                break;
            }
            case 4: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) payload;
                carouselLayoutManager.m0();
                break;
            }
            case 5: {
                // The writer's delegate must be both a ListenerHolder and a Listener, or the casts
                // fail; a CallbackDispatcher of kind 5 wrapping this writer is registered on it.
                BatchWriter batchWriter = (BatchWriter) payload;
                ListenerHolder outer = (ListenerHolder) batchWriter.delegate;
                CallbackDispatcher dispatcher = new CallbackDispatcher(batchWriter, 5);
                ((Listener) outer).addCallback(dispatcher);
                break;
            }
            case 6: {
                CacheEntry cacheEntry = (CacheEntry) payload;
                String stateReference = null;
                boolean stateChanged = false;
                // The mark is read and cleared under the reference's own lock, so when two runs
                // race on one entry only the first sees it marked. For example, with "x" marked,
                // the first run writes "x" and clears the mark; a second finds it unmarked and
                // writes nothing. The write itself happens outside the lock.
                synchronized ((AtomicMarkableReference) cacheEntry.state) {
                    if (((AtomicMarkableReference<String>) cacheEntry.state).isMarked()) {
                        stateReference = ((AtomicMarkableReference<String>) cacheEntry.state).getReference();
                        ((AtomicMarkableReference<String>) cacheEntry.state).set(stateReference, false);
                        stateChanged = true;
                    }
                }
                if (stateChanged) {
                    ((ObjectCache) cacheEntry.cache).writeValue(
                            (String) cacheEntry.key,
                            stateReference
                    );
                }
                break;
            }
            case 7: {
                ConfigSnapshot configSnapshot = (ConfigSnapshot) payload;
                ((AtomicReference) configSnapshot.pending).set(null);
                Map copy = null;
                synchronized (configSnapshot) {
                    // Unmarked values leave copy null, so nothing is written.
                    if (((AtomicMarkableReference<ValueMap>) configSnapshot.values).isMarked()) {
                        ValueMap message = ((AtomicMarkableReference<ValueMap>) configSnapshot.values).getReference();
                        synchronized (message) {
                            // The copy is taken under the value map's own lock so its entries
                            // cannot change while copying; the mark is then cleared while the
                            // reference is kept.
                            HashMap fields = new HashMap(message.entries);
                            copy = Collections.unmodifiableMap(fields);
                        }
                        AtomicMarkableReference<ValueMap> values = (AtomicMarkableReference<ValueMap>) configSnapshot.values;
                        values.set(values.getReference(), false);
                    }
                }
                // putAll runs outside both locks, with the unmodifiable copy rather than the live
                // map.
                if (copy != null) {
                    CacheEntry entry = (CacheEntry) configSnapshot.entry;
                    ((ObjectCache) entry.cache).putAll(
                            (String) entry.key,
                            copy,
                            configSnapshot.listener
                    );
                }
                break;
            }
            case 8: {
                StreamClient streamClient = (StreamClient) ((h1_2) payload).d;
                Logger.log(
                        1,
                        streamClient.getClass().getSimpleName(),
                        "(%x) Stream is open",
                        new Object[]{System.identityHashCode(streamClient)}
                );
                // The stream is marked open and its connection lock reset before any health check
                // is scheduled.
                streamClient.state = StreamState.Open;
                streamClient.connectionLock.reset();
                // A health check is scheduled only when none is set yet, so repeated opens keep a
                // single check.
                if (streamClient.healthCheck == null) {
                    streamClient.healthCheck = streamClient.scheduler.schedule(
                            DispatchConfig.HEALTH_CHECK_TIMEOUT,
                            StreamClient.HEALTH_CHECK_DELAY,
                            new HealthCheckTask(streamClient, 1)
                    );
                }
                break;
            }
            case 9: {
                HealthStateMachine healthState = (HealthStateMachine) payload;
                // Runs when the health timer fires: the timer reference is dropped first, then the
                // assert requires the machine to still be in state 1 before it logs the timeout
                // and moves to state 3.
                healthState.timer = null;
                Assert.check(healthState.state == 1, "Timer should be canceled if we transitioned to a different state.");
                Locale english = Locale.ENGLISH;
                healthState.log("Backend didn't respond within 10 seconds\n");
                healthState.transition(3);
                break;
            }
            case 10: {
                ChannelSession channelSession = (ChannelSession) payload;
                channelSession.stopped = true;
                channelSession.release();
                break;
            }
            case 11: {
                Channel channel = (Channel) payload;
                channel.close();
                break;
            }
            case 12: {
                DelayedTask delayedTask = (DelayedTask) payload;
                MetricsMap subscriptionsMap = (MetricsMap) delayedTask.dispatchQueue;
                // A null map means no subscriptions exist; otherwise every one of them is
                // cancelled.
                if (subscriptionsMap != null) {
                    for (Subscription subscription : (Collection<Subscription>) subscriptionsMap.values()) {
                        subscription.cancel();
                    }
                }
                break;
            }
            case 13: {
                // Rethrows the given throwable on the running thread, so this branch never returns
                // normally. An OutOfMemoryError is wrapped in a new OutOfMemoryError carrying a
                // hint and the original as cause, which keeps the error type; anything else is
                // wrapped in a RuntimeException.
                Throwable thrownObject = (Throwable) payload;
                if (thrownObject instanceof OutOfMemoryError) {
                    OutOfMemoryError oom = new OutOfMemoryError("Firestore (26.0.2) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    oom.initCause(thrownObject);
                    throw oom;
                }
                throw new RuntimeException("Internal error in Cloud Firestore (26.0.2).", thrownObject);
            }
            case 14: {
                DelayedTask delayedTask = (DelayedTask) payload;
                DeferredTask dequeue = (DeferredTask) delayedTask.dispatchQueue;
                // The deferred queue is drained first; the action then runs only if a future is
                // still set, and its timer is cancelled before the action runs.
                dequeue.drain();
                if (delayedTask.future != null) {
                    delayedTask.cancelTimer();
                    ((Runnable) delayedTask.action).run();
                }
                break;
            }
            case 15: {
                DeferredWork deferredWork = (DeferredWork) payload;
                // The work is marked finished before the flush, so the flush already sees it
                // finished.
                deferredWork.finished = true;
                deferredWork.flush();
                break;
            }
            case 16: {
                com.getcapacitor.e_2 entryStore = (com.getcapacitor.e_2) payload;
                MetricsMap subscriptionsMap = (MetricsMap) entryStore.e;
                // Same cancellation as kind 12, but the map comes from the store's e field.
                if (subscriptionsMap != null) {
                    for (Subscription subscription : (Collection<Subscription>) subscriptionsMap.values()) {
                        subscription.cancel();
                    }
                }
                break;
            }
            case 17: {
                CameraDevice cameraDevice = (CameraDevice) payload;
                cameraDevice.close();
                break;
            }
            case 18: {
                androidx.lifecycle.s0_2 observer = (androidx.lifecycle.s0_2) payload;
                // Unless observer.b is set, the session state must be 7 or 8 per the check; then
                // the front or back setting is applied depending on isFront.
                if (!observer.b) {
                    boolean condition = ((TallyTracker) observer.d).session.state == 8 || ((TallyTracker) observer.d).session.state == 7;
                    ConfigParam.check(null, condition);
                    if (((TallyTracker) observer.d).isFront()) {
                        ((TallyTracker) observer.d).session.applyFront(true);
                    } else {
                        ((TallyTracker) observer.d).session.applyBack(true);
                    }
                }
                break;
            }
            case 19: {
                PendingBatch pendingBatch = (PendingBatch) payload;
                // Pending items are flushed under the batch lock; finally clears them even when
                // flush throws, so failed items are dropped instead of retried on a later run. An
                // empty list skips the flush.
                synchronized (pendingBatch.lock) {
                    if (!pendingBatch.pending.isEmpty()) {
                        try {
                            pendingBatch.flush(pendingBatch.pending);
                        } finally {
                            pendingBatch.pending.clear();
                        }
                    }
                }
                break;
            }
            case 20: {
                LinkedHashSet<TaskCallback> callbacks = (LinkedHashSet<TaskCallback>) payload;
                // Callbacks run in the set's insertion order; getClass() throws
                // NullPointerException on a null element before invoke is reached.
                for (TaskCallback pending : callbacks) {
                    pending.getClass();
                    pending.invoke(pending);
                }
                break;
            }
            case 21: {
                // Advances one animation frame for every spring in the holder's system: each is
                // stepped by the time since its last update, clamped to its range and published
                // with setValue, and a settled spring is removed and its end listeners called.
                // Afterwards null slots are compacted, and the next frame callback is posted only
                // while springs remain.
                SpringSystem springSystem = (SpringSystem) payload;
                SpringSystem springAnimationHolder = (SpringSystem) springSystem.holder.system;
                long time = SystemClock.uptimeMillis();
                ArrayList springs = springAnimationHolder.entries;
                long currentTime = SystemClock.uptimeMillis();
                int index = 0;
                // Ended springs are nulled in place instead of removed, so indexes stay valid
                // during this loop; nulls are skipped here and compacted afterwards.
                while (index < springs.size()) {
                    Spring spring = (Spring) springs.get(index);
                    if (spring == null) {
                        ++index;
                    } else {
                        KeyMap springsList = springAnimationHolder.springs;
                        Long startTime = (Long) springsList.get(spring);
                        // A spring whose start time equals or follows now is skipped this frame;
                        // once that time has passed its entry is removed and it is stepped
                        // normally.
                        if (startTime != null) {
                            if (startTime < currentTime) {
                                springsList.remove(spring);
                            } else {
                                ++index;
                                continue;
                            }
                        }
                        long previousUpdateTime = spring.lastUpdateTime;
                        // A zero lastUpdateTime marks a spring's first frame: only the timestamp
                        // is stored and the current position published, with no step taken.
                        if (previousUpdateTime == 0) {
                            spring.lastUpdateTime = time;
                            spring.setValue(spring.position);
                        } else {
                            spring.lastUpdateTime = time;
                            float frameFactorParam = Spring.getSystem().frameFactor;
                            // Elapsed time is divided by the frame factor, so 32 ms with factor
                            // 2.0 gives deltaT 16; a zero factor yields Integer.MAX_VALUE instead
                            // of the float division by zero.
                            long deltaT = frameFactorParam == 0.0f ? Integer.MAX_VALUE : (long) ((time - previousUpdateTime) / frameFactorParam);
                            boolean isAtEnd = false;
                            // A spring flagged wasAtRest applies any pending target, snaps onto
                            // the target with zero velocity and ends this frame.
                            if (spring.wasAtRest) {
                                // Float.MAX_VALUE means no pending target is set.
                                if (spring.pendingTarget != Float.MAX_VALUE) {
                                    spring.force.target = spring.pendingTarget;
                                    spring.pendingTarget = Float.MAX_VALUE;
                                }
                                spring.position = (float) spring.force.target;
                                spring.velocity = 0.0f;
                                isAtEnd = true;
                                spring.wasAtRest = false;
                            } else {
                                if (spring.pendingTarget != Float.MAX_VALUE) {
                                    // Advance half the frame towards the old target, then half towards the new one.
                                    SpringForce force = spring.force;
                                    double currentDisplacementDistanceParam = spring.position;
                                    float currentVelocityParam = spring.velocity;
                                    SpringState state = force.advance(
                                            currentDisplacementDistanceParam,
                                            currentVelocityParam,
                                            deltaT / 2
                                    );
                                    SpringForce updatedForce = spring.force;
                                    updatedForce.target = spring.pendingTarget;
                                    spring.pendingTarget = Float.MAX_VALUE;
                                    state = updatedForce.advance(
                                            state.position,
                                            state.velocity,
                                            deltaT / 2
                                    );
                                    spring.position = state.position;
                                    spring.velocity = state.velocity;
                                } else {
                                    SpringState state = spring.force.advance(
                                            spring.position,
                                            spring.velocity,
                                            deltaT
                                    );
                                    spring.position = state.position;
                                    spring.velocity = state.velocity;
                                }
                                // The rest test uses the clamped position: with velocity 0.2 under
                                // a velocityThreshold of 0.5 and distance 0.01 under a
                                // valueThreshold of 0.1, the spring snaps exactly onto the target
                                // and ends.
                                spring.position = Math.max(spring.position, spring.minValue);
                                spring.position = Math.min(spring.position, spring.maxValue);
                                SpringForce static_force = spring.force;
                                if (Math.abs(spring.velocity) < static_force.velocityThreshold
                                        && Math.abs(spring.position - (float) static_force.target) < static_force.valueThreshold) {
                                    spring.position = (float) spring.force.target;
                                    spring.velocity = 0.0f;
                                    isAtEnd = true;
                                }
                            }
                            // Clamped again because the snap paths set position straight to the
                            // target, which nothing above limits to minValue..maxValue.
                            spring.position = Math.min(spring.position, spring.maxValue);
                            spring.position = Math.max(spring.position, spring.minValue);
                            spring.setValue(spring.position);
                            if (isAtEnd) {
                                Spring cached = spring;
                                ArrayList listeners = cached.listeners;
                                // Ending removes the spring from the static system from
                                // Spring.getSystem(), nulls its slot with needsCleanup set, and
                                // resets lastUpdateTime to 0 so a restart begins with a
                                // first-frame step.
                                cached.ended = false;
                                SpringSystem system = Spring.getSystem();
                                system.springs.remove(cached);
                                int id = system.entries.indexOf(cached);
                                if (id >= 0) {
                                    system.entries.set(id, null);
                                    system.needsCleanup = true;
                                }
                                cached.lastUpdateTime = 0;
                                cached.active = false;
                                int listenersIndex = 0;
                                // Listeners are walked by index, skipping nulls; null entries are
                                // then removed from the end backwards so each removal leaves the
                                // unvisited indexes in place.
                                while (listenersIndex < listeners.size()) {
                                    Object listener = listeners.get(listenersIndex);
                                    if (listener != null) {
                                        SpringEndListener listenerCb = (SpringEndListener) listener;
                                        listenerCb.onAnimationEnd(cached, false, cached.position, cached.velocity);
                                    }
                                    ++listenersIndex;
                                }
                                for (int i = listeners.size() - 1; i >= 0; --i) {
                                    if (listeners.get(i) == null) {
                                        listeners.remove(i);
                                    }
                                }
                            }
                        }
                        ++index;
                    }
                }
                // Compaction runs only when some slot was nulled; with no springs left on API 33
                // and up, the duration-scale listener is unregistered and its holder cleared.
                if (springAnimationHolder.needsCleanup) {
                    for (int i = springs.size() - 1; i >= 0; --i) {
                        if (springs.get(i) == null) {
                            springs.remove(i);
                        }
                    }
                    if (springs.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        FrameHolder holder = springAnimationHolder.durationHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationListener) holder.target);
                        holder.target = null;
                    }
                    springAnimationHolder.needsCleanup = false;
                }
                // A new frame callback is posted only while springs remain, so frames stop once
                // every spring has ended.
                if (springs.size() > 0) {
                    FrameHolder frameHolder = springAnimationHolder.choreographerHolder;
                    Choreographer.FrameCallback frameCb = new FrameCallbackTask(springAnimationHolder.frameCallback);
                    ((Choreographer) frameHolder.target).postFrameCallback(frameCb);
                }
                break;
            }
            case 22: {
                CameraCallbackHolder cameraCallbackHolder = (CameraCallbackHolder) payload;
                cameraCallbackHolder.callback.onCameraAccessPrioritiesChanged();
                break;
            }
            case 23: {
                com.getcapacitor.h_2 pluginBridge = (com.getcapacitor.h_2) payload;
                pluginBridge.a();
                break;
            }
            case 24: {
                Registrar registrar = (Registrar) payload;
                RegistrationImpl registration = registrar.registration;
                // onSuccessTask chains a CallbackDispatcher of kind 23 on registration.executor;
                // the failure listener sits on the chained task, so it fires on executor2 whether
                // the token fetch or the chained step fails.
                registration.tokenProvider.getClient().onSuccessTask(
                        registration.executor,
                        new CallbackDispatcher(registration, 23)
                ).addOnFailureListener(registrar.executor2, new ErrorHandler(registrar, 2));
                break;
            }
            case 25: {
                persistEntries();
                break;
            }
            case 26: {
                IntentTask intentTask = (IntentTask) payload;
                Log.w(
                        "FirebaseMessaging",
                        "Service took too long to process intent: " + intentTask.intent.getAction() + " finishing."
                );
                // trySetResult leaves an already completed source unchanged, so this only releases
                // waiters when processing had not finished.
                intentTask.completion.trySetResult(null);
                break;
            }
            case 27: {
                ListenerScope listenerScope = (ListenerScope) payload;
                // The cancelable is cancelled at most once: the field is nulled right after, so a
                // later run finds null and does nothing.
                Cancelable batchWriter = (Cancelable) listenerScope.cancelable;
                if (batchWriter != null) {
                    batchWriter.cancel(null);
                    listenerScope.cancelable = null;
                }
                break;
            }
            default: {
                // Every kind outside 0 to 27 lands here, so the payload must then be a y_2 whose e
                // field holds a SideSheetBehavior.
                y_2 taskScope = (y_2) payload;
                taskScope.c = false;
                SideSheetBehavior sideSheet = (SideSheetBehavior) taskScope.e;
                SheetState animationHelper = sideSheet.i;
                if (animationHelper != null && animationHelper.isRunning()) {
                    taskScope.b(taskScope.b);
                } else if (sideSheet.h == 2) {
                    sideSheet.w(taskScope.b);
                }
                break;
            }
        }
    }
}
