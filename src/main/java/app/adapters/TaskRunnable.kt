/*
 * Runs one of many small deferred actions, picked by the integer type code, on an untyped target
 * that each branch casts to the class that code expects, so a mismatched target and code fail with
 * ClassCastException when run. Most branches make one call or update a few fields on the target.
 * Several take a lock owned by the target before reading or changing its shared fields. Code 28
 * and the default branch each schedule a new TaskRunnable on a DelayedQueue once their work is
 * done, so these two jobs repeat. The default branch schedules itself with code 29.
 */
package app.adapters

import android.content.SharedPreferences
import android.os.Process
import android.os.Trace
import androidx.camera.lifecycle.LifecycleCamera
import app.biometrics.PromptState
import app.callbacks.ResultCallback
import app.capacitor.CapacitorHelper
import app.cleanup.GcScheduler
import app.common.ConfigBuilderBase
import app.compat.CompatHandler
import app.credentials.SelectorError
import app.dispatch.DelayedQueue
import app.dispatch.TimerType
import app.emoji.EmojiMetadata
import app.errors.Failures
import app.files.FileBuffers
import app.firestore.convert.FirestoreUtils
import app.futures.FutureCompleter
import app.futures.PendingFuture
import app.logging.LogHelper
import app.pipeline.PipelineStep
import app.selector.SelectorSession
import app.services.BiometricSession
import app.services.Refresher
import app.services.WorkerHolder
import app.services.WorkerTask
import app.tasks.GarbageCollector
import app.tasks.GcParams
import app.tasks.IndexBackfill
import app.textfield.ClearTextDelegate
import app.textfield.DropdownDelegate
import app.typeface.TypefaceFactory
import camera.CameraSession
import camera.CloseCheck
import camera.ReopenCheck
import com.capacitorjs.plugins.keyboard.KeyboardPlugin
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.ScheduledFuture

class TaskRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (this.type) {
            0 -> {
                (target as Runnable).also {
                    // Under Android's nice scale a negative value raises the thread priority above
                    // the default of 0, and it is set before the wrapped Runnable starts.
                    Process.setThreadPriority(-3)
                    it.run()
                }
            }
            1 -> {
                (target as PendingDispatcher).also { dispatcher ->
                    synchronized(dispatcher.lock) {
                        // The scheduled-task marker is cleared and the pending update is taken,
                        // nulled and dispatched, all under dispatcher.lock. Overlapping runs
                        // therefore cannot dispatch the same update twice.
                        dispatcher.scheduledTask = null
                        val pending = dispatcher.pendingUpdate
                        if (pending != null) {
                            dispatcher.pendingUpdate = null
                            dispatcher.dispatch(pending)
                        }
                    }
                }
            }
            2 -> {
                (target as Processor).process()
            }
            3 -> {
                (target as androidx.activity.l_2).also { l ->
                    l.b?.apply {
                        // Clearing b after the run means a repeated run of this task finds null
                        // and does nothing.
                        run()
                        l.b = null
                    }
                }
            }
            4 -> {
                androidx.activity.q_2.a(target as androidx.activity.q_2)
            }
            5 -> {
                (target as androidx.camera.lifecycle.c_2).also { c ->
                    c.j()
                    (c.d as androidx.camera.lifecycle.d_2).also { d ->
                        (c.h as HashSet<androidx.camera.lifecycle.a_2>?).also { c_filterForLifecycles ->
                            synchronized(d.a) {
                                (c_filterForLifecycles ?: d.b.keys).iterator().let { iterator ->
                                    while (iterator.hasNext()) {
                                        // The iterated keys come from the filter set when it is
                                        // non-null, and otherwise from every key of d.b. Each key
                                        // is checked with containsKey because a filter key may be
                                        // absent from the map.
                                        val key = iterator.next() as androidx.camera.lifecycle.a_2
                                        if (d.b.containsKey(key)) {
                                            d.j(d.b.get(key) as LifecycleCamera)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                loadEmojiFonts()
            }
            7 -> {
                (target as androidx.fragment.app.w_2).also { fragment ->
                    fragment.S0.f.q(fragment.d)
                    fragment.d = null
                }
            }
            8 -> {
                (target as androidx.fragment.app.p0_2).also { fm ->
                    fm.n.iterator().let { iterator ->
                        if (iterator.hasNext()) {
                            // With an empty n this branch does nothing, and any element at all
                            // makes it throw.
                            throw Failures.unexpectedElement(iterator)
                        }
                    }
                }
            }
            9 -> {
                (target as androidx.lifecycle.h0_2).also { h0 ->
                    h0.f.also { h0_mRegistry ->
                        if (h0.b == 0) {
                            h0.c = true
                            h0_mRegistry.d(androidx.lifecycle.m_2.ON_PAUSE)
                        }
                        // ON_STOP needs a to be 0 and c to be set, and c is set by the pause step
                        // just above or by an earlier run.
                        if (h0.a == 0 && h0.c) {
                            h0_mRegistry.d(androidx.lifecycle.m_2.ON_STOP)
                            h0.d = true
                        }
                    }
                }
            }
            10 -> {
                KeyboardPlugin.e(target as KeyboardPlugin)
            }
            11 -> {
                (target as ClearTextDelegate).updateIcon(true)
            }
            12 -> {
                (target as DropdownDelegate).also { delegate ->
                    val popupShowing = delegate.autoComplete.isPopupShowing()
                    // The popup state is read once, then applied and stored, so the stored flag
                    // matches what was applied.
                    delegate.setPopupState(popupShowing)
                    delegate.popupShowing = popupShowing
                }
            }
            13 -> {
                (target as TextInputLayout).e.requestLayout()
            }
            14 -> {
                (target as com.google.firebase.storage.x_2).also { task ->
                    try {
                        task.f()
                    } finally {
                        // Because a() sits in finally, it still runs when f() throws.
                        task.a()
                    }
                }
            }
            15 -> {
                // Only verifies the type of the held value.
                (target as ActionHolder).value as Receiver
            }
            16 -> {
                (target as PipelineStep).complete()
            }
            17 -> {
                (target as CloseCheck).also { state ->
                    if (state.camera.cameraState == 4 || state.camera.cameraState == 5) {
                        state.camera.closeInternal(false)
                    }
                }
            }
            18 -> {
                (target as ReopenCheck).also { state ->
                    if ((state.camera as CameraSession).cameraState == 10) {
                        (state.camera as CameraSession).tryReopen()
                    }
                }
            }
            19 -> {
                (target as PendingFuture).cancel(true)
            }
            20 -> {
                (target as ResultCallback).onResult(null)
            }
            21 -> {
                (target as BiometricSession).also { session ->
                    session.prompt?.also { biometricPrompt ->
                        (biometricPrompt.b as PromptState).also { promptState ->
                            if (!promptState.cancelled && !promptState.finished) {
                                biometricPrompt.f()
                            }
                        }
                    }
                    // The callback is cleared on every path, including when there is no prompt.
                    session.callback = null
                }
            }
            22 -> {
                (target as Refresher).refresh()
            }
            23 -> {
                (target as WorkerHolder).owner.also { worker ->
                    worker.executor.post(WorkerTask(worker, 4))
                }
            }
            // The failure is reported through the session callback as a SelectorError with code 4,
            // and nothing is thrown here.
            24 -> {
                (target as SelectorSession).callback().also { callback ->
                    callback.onError(
                        SelectorError(
                            "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.",
                            4,
                        ),
                    )
                }
            }
            25 -> {
                (target as io.sysatix.capacitorjs.plugins.liveupdate.b_2).also { liveUpdate ->
                    liveUpdate.j = true
                    // The bundle id from s() is saved as previousBundleId, or removed when it is
                    // null. SharedPreferences.Editor.apply() writes the change asynchronously.
                    liveUpdate.s().let { bundleId ->
                        val editor = liveUpdate.e.c as SharedPreferences.Editor
                        if (bundleId == null) {
                            editor.remove("previousBundleId")
                        } else {
                            editor.putString("previousBundleId", bundleId)
                        }
                        editor.apply()
                        // A null id only logs. A non-null id logs and then calls D(null) and
                        // C("public").
                        if (bundleId == null) {
                            CapacitorHelper.debugWithTag("LiveUpdate", "App is not ready. Default bundle is already in use.")
                        } else {
                            CapacitorHelper.debugWithTag("LiveUpdate", "App is not ready. Rolling back to default bundle.")
                            liveUpdate.D(null)
                            liveUpdate.C("public")
                        }
                    }
                }
            }
            26 -> {
                (target as ScheduledFuture<*>).cancel(true)
            }
            27 -> {
                (target as FutureCompleter).complete(null)
            }
            28 -> {
                (target as ConfigBuilderBase).also { holder ->
                    (holder.backfill as IndexBackfill).also { backfill ->
                        LogHelper.log(1, "IndexBackfiller", "Documents written: %s", *arrayOf((backfill.persistence.runTransaction("Backfill Indexes", TaskSupplier(backfill, 27)) as Int)))

                        (holder.queue as DelayedQueue).schedule(TimerType.INDEX_BACKFILL, IndexBackfill.delayMs, TaskRunnable(holder, 28))
                    }
                }
            }
            else -> {
                (target as GcScheduler).also { scheduler ->
                    (scheduler.collector as GarbageCollector).also { collector ->
                        collector.persistence.runTransaction("Collect garbage", PairedTaskSupplier(11, collector, scheduler.params as GcParams))
                        // This is set only after the collection transaction returns. The
                        // reschedule uses code 29, which falls through to this same branch, so
                        // collection repeats every GcParams.collectionDelayMs.
                        scheduler.started = true
                        (scheduler.queue as DelayedQueue).schedule(
                            TimerType.GARBAGE_COLLECTION,
                            GcParams.collectionDelayMs,
                            TaskRunnable(scheduler, 29),
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches a font, builds EmojiMetadata from its typeface and its mapped file, and passes the
     * result to X.onLoaded. Any Throwable on the way is passed to X.onFailed instead. b() is
     * called after either outcome.
     */
    private fun loadEmojiFonts() {
        (target as androidx.emoji2.text.u_2).also { emojiMetadataLoader ->
            synchronized(emojiMetadataLoader.d) {
                // X is checked under lock d, and if it is already null the load is skipped and b()
                // is not called.
                if (emojiMetadataLoader.X == null) {
                    return
                }
            }
            try {
                val fontResult = emojiMetadataLoader.c()
                if (fontResult.resultCode == 2) {
                    synchronized(emojiMetadataLoader.d) {
                    }
                }
                // Only resultCode 0 goes on to load. Any other code throws, and the outer catch
                // hands that exception to onFailed.
                if (fontResult.resultCode == 0) {
                    val metadataRepo = try {
                        // Two trace sections open here. The inner one is closed in the finally
                        // after createTypeface, and the outer one is closed on both the success
                        // and the failure path, so the sections stay balanced.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Trace.beginSection(CompatHandler.traceLabel("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createTypeface(emojiMetadataLoader.a, arrayOf(fontResult), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FileBuffers.mapFile(emojiMetadataLoader.a, fontResult.uri)
                        // A null buffer or typeface is turned into an exception, so it reaches
                        // onFailed rather than onLoaded.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        val repo = try {
                            // This section is closed once either way: in the catch when the build
                            // fails, or just after the try when it succeeds.
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, FirestoreUtils.readMetadataTable(buffer))
                        } catch (e: Throwable) {
                            Trace.endSection()
                            throw e
                        }
                        Trace.endSection()
                        repo
                    } catch (e: Throwable) {
                        Trace.endSection()
                        throw e
                    }
                    Trace.endSection()
                    synchronized(emojiMetadataLoader.d) {
                        // X is checked again under the lock because the loading ran outside it,
                        // and X may have become null in the meantime.
                        if (emojiMetadataLoader.X != null) {
                            emojiMetadataLoader.X?.onLoaded(metadataRepo)
                        }
                    }
                    // b() runs after onLoaded and outside the lock.
                    emojiMetadataLoader.b()
                } else {
                    throw RuntimeException("fetchFonts result is not OK. (" + fontResult.resultCode + ")")
                }
            } catch (e: Throwable) {
                synchronized(emojiMetadataLoader.d) {
                    if (emojiMetadataLoader.X != null) {
                        emojiMetadataLoader.X?.onFailed(e)
                    }
                }
                // On failure, b() runs here after onFailed, matching the success path.
                emojiMetadataLoader.b()
            }
        }
    }
}
