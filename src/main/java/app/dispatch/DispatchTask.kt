/*
 * Runs one deferred action per instance: run() picks a branch by the integer kind and casts first
 * and second to the types that branch expects. Many branches pass a credential result or error to
 * a controller's callback, or forward plugin, font, job, consent or task-completion events. Other
 * branches do store and network work: resetting per-user sync state and restarting remote streams
 * on a user change, applying view changes to a local store's references and target data, logging
 * stream headers and closes, and setting up GL output and input surfaces. A kind paired with
 * values of the wrong types fails with a ClassCastException only when run() executes.
 */
package app.dispatch

import camera.CameraTask
import camera.OutputSurfaceRequest
import camera.SurfaceOutputEvent

import metadata.UserMetadata

import android.app.Activity
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.Surface
import android.view.View

import androidx.camera.lifecycle.c_2

import auth.User

import banner.BannerController
import banner.BannerSize

import checks.Assert

import collections.ImmutableSet

import com.jalvolia.capacitor.webxview.WebXViewPlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.community.admob.AdMob
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.common.api.internal.h1_2
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.protobuf.ByteString

import consent.ConsentFormListener

import core.SyncEngine

import crash.CrashReporter
import crash.FlagRecorder

import crashstore.MetaDataStore
import crashstore.Sanitizer

import create.CreateController

import credentialerrors.CredentialError
import credentialerrors.CredentialFailure

import credentials.CredentialResponse
import credentials.ErrorCallback

import effects.InputSurfaceReleaser
import effects.SurfaceOutput
import effects.SurfaceProcessor

import errors.ErrorCode
import errors.StoreException

import events.EventEmitter
import events.PendingEvent

import fonts.FontCallback

import function.ValueConsumer

import gl.GlChecks

import host.HostActivity

import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.r_2

import listeners.OutputListener

import local.DeferredTask
import local.LocalStore
import local.StartupTask
import local.TargetData
import local.TargetReference
import local.ViewChanges

import logging.Logger

import model.DocumentKey

import mutation.MutationBatch

import network.BaseStream
import network.OnlineStateTracker
import network.Reachability
import network.StreamCallback
import network.StreamHeaders
import network.StreamState
import network.WatchStream
import network.WriteStream

import remote.RemoteStore

import rpc.AsciiKey
import rpc.Headers
import rpc.Status

import signin.SignInController

import states.StateCodes

import throttle.RunTracker
import throttle.SemaphoreThrottle
import throttle.Throttle

import workers.Workers

/**
 * [Runnable] that runs one of several deferred actions, chosen by [kind],
 * on the captured [first] and [second] values.
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {
    /**
     * Runs exactly one branch per call; any kind outside 0 to 28, negative ones included, lands in
     * the else branch, so that branch also receives every unlisted kind.
     */
    override fun run() {
        when (kind) {
            // second is passed to the callback as is, with no cast, so it may be null or of any
            // type.
            0 -> (first as ErrorCallback).onError(second)
            1 -> {
                val changed = first as c_2
                val uid = second as User
                // The assert runs before anything is read or changed, so a missing sync engine
                // aborts the branch with no user or stream state touched.
                Assert.hardAssert(changed.f != null, "SyncEngine not yet initialized")
                Logger.log(1, "FirestoreClient", "Credential changed. Current user: %s", uid.uid)

                val syncEngine = changed.f as SyncEngine
                // The comparison has to happen before the assignment below; afterwards currentUser
                // would already equal uid and the reset block would never run.
                val sameUser = syncEngine.currentUser.equals(uid)
                syncEngine.currentUser = uid
                if (!sameUser) {
                    // Fail every task still waiting for pending writes of the previous user.
                    val pendingWrites = syncEngine.pendingWritesCallbacks
                    // Each map value is cast to a list of completion sources, and every source in
                    // every list is failed with a CANCELLED StoreException.
                    for (lisForThatWereDeleted in pendingWrites.values) {
                        for (taskSource in lisForThatWereDeleted as List<TaskCompletionSource<*>>) {
                            taskSource.setException(
                                StoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    ErrorCode.CANCELLED
                                )
                            )
                        }
                    }
                    // The map is cleared only after every waiting task has been failed, so no
                    // callback registered under the previous user survives the switch.
                    pendingWrites.clear()
                    val localStore = syncEngine.localStore
                    val persistence = localStore.persistence
                    // The batches are read before initializeUserComponents switches the mutation
                    // queue, so oldBatches holds the previous user's batches and newBatches the
                    // new user's.
                    val oldBatches = localStore.mutationQueue.allMutationBatches()
                    localStore.initializeUserComponents(uid)
                    // The index manager and the mutation queue are started in two separate
                    // transactions, index manager first, after the user components have been
                    // swapped.
                    persistence.runTransaction("Start IndexManager", StartupTask(localStore, 0))
                    persistence.runTransaction("Start MutationQueue", StartupTask(localStore, 1))
                    val newBatches = localStore.mutationQueue.allMutationBatches()
                    // ImmutableSet.insert returns a new set, so the variable is reassigned for
                    // each key; a key found in both users' batches ends up once in the set.
                    var affectedDocs = DocumentKey.emptyKeySet
                    for (batch in (listOf(oldBatches, newBatches))
                        .flatten()) {
                        (batch as MutationBatch).mutations.forEach { key ->
                            affectedDocs =
                                affectedDocs.insert(
                                    key.key
                                )
                        }
                    }
                    // Snapshots are emitted for every document touched by either user's batches,
                    // so views drop the previous user's pending writes and pick up the new user's.
                    syncEngine.emitSnapshots(
                        localStore.localDocuments.documentsForKeys(affectedDocs),
                        null
                    )
                }

                val remoteStore = syncEngine.remoteStore
                // This restart runs whether or not the user changed, but only while the network is
                // enabled; with the network disabled the streams are left alone.
                if (remoteStore.networkEnabled) {
                    Logger.log(
                        1,
                        "RemoteStore",
                        "Restarting streams for new credential."
                    )
                    // The flag is cleared and the network torn down first; the tracker update and
                    // the backoff inhibits happen in between, before enableNetwork re-creates both
                    // streams.
                    remoteStore.networkEnabled = false
                    remoteStore.disableNetworkInternal()
                    // Tear down and re-create our network streams.
                    ((remoteStore.onlineStateTracker as OnlineStateTracker).updateState(1))
                    (remoteStore.watchStream as WatchStream).inhibitBackoff()
                    (remoteStore.writeStream as WriteStream).inhibitBackoff()
                    remoteStore.enableNetwork()
                }
            }

            // Kinds 2, 3 and 4 each pass a result or an error to the sign-in controller's result
            // callback, casting second to the type that callback method expects.
            2 -> (first as SignInController).resultCallback().onResult(second as CredentialResponse)
            3 -> (first as SignInController).resultCallback().onError((second as r_2<CredentialError>).a)
            4 -> (first as SignInController).resultCallback().onError(second as CredentialError)
            5 -> {
                val localStore = first as LocalStore
                // The list is cast only at its elements: each entry is cast to ViewChanges inside
                // the loop, so a wrong element type fails partway through, after earlier entries
                // were already applied.
                val changes = second as ArrayList<*>

                val targetDataById = localStore.targetDataById
                // The reference set keeps two parallel sets of TargetReference, one ordered by key
                // and one by target; every add and remove below updates both with the same
                // reference so they stay in step.
                val targetChanges = localStore.referenceSet
                changes.forEach {
                    val viewChanges = it as ViewChanges
                    val targetId = viewChanges.targetId
                    val addedDocuments = viewChanges.added

                    for (key in addedDocuments) {
                        val targetKey = TargetReference(key, targetId)
                        targetChanges.byKey = (targetChanges.byKey as ImmutableSet<TargetReference>).insert(targetKey)
                        targetChanges.byTarget = (targetChanges.byTarget as ImmutableSet<TargetReference>).insert(targetKey)
                    }

                    val removedDocuments = viewChanges.removed

                    // The reference delegate is told about every removed key before the target
                    // references for those keys are dropped from the set.
                    for (key in removedDocuments) {
                        localStore.persistence.referenceDelegate().removeReference(key)
                    }

                    for (key in removedDocuments) {
                        val targetKey = TargetReference(key, targetId)
                        targetChanges.byKey = (targetChanges.byKey as ImmutableSet<TargetReference>).remove(targetKey)
                        targetChanges.byTarget = (targetChanges.byTarget as ImmutableSet<TargetReference>).remove(targetKey)
                    }

                    // Only changes that did not come from cache move the target's version fields;
                    // cached changes only adjust references.
                    if (!viewChanges.fromCache) {
                        val targetData = targetDataById.get(targetId) as TargetData?
                        Assert.hardAssert(
                            targetData != null,
                            "Can't set limbo-free snapshot version for unknown target: %s",
                            targetId
                        )
                        // The current snapshot version is written into two fields of the copy; for
                        // example, a target at version v gets a TargetData carrying v in both
                        // positions, with every other field copied unchanged.
                        val snapshotVersion = targetData!!.snapshotVersion
                        val updatedTargetData =
                            TargetData(
                                targetData.target,
                                targetData.targetId,
                                targetData.sequenceNumber,
                                targetData.purpose,
                                snapshotVersion,
                                snapshotVersion,
                                targetData.resumeToken,
                                targetData.expectedCount
                            )
                        // The in-memory map is updated unconditionally, whereas the target cache
                        // below is written only when shouldPersistTargetData approves the old and
                        // new data.
                        targetDataById.put(
                            targetId,
                            updatedTargetData
                        )

                        if (LocalStore.shouldPersistTargetData(targetData, updatedTargetData, null)) {
                            localStore.targetCache.updateTargetData(updatedTargetData)
                        }
                    }
                }
            }

            // Kind 6 stores the given stream token on the local store's mutation queue.
            6 -> (first as LocalStore).mutationQueue.setLastStreamToken(second as ByteString)
            // Kinds 7 to 10 mirror the sign-in kinds for the create controller, with kind 10
            // passing a CredentialFailure instead of a CredentialError.
            7 -> (first as CreateController)
                    .resultCallback().onResult((second as CredentialResponse))
            8 -> (first as CreateController)
                    .resultCallback().onError((second as r_2<CredentialError>).a)
            9 -> (first as CreateController).resultCallback().onError((second as CredentialError))
            10 -> (first as CreateController)
                    .resultCallback().onError((second as CredentialFailure))

            11 -> WebXViewPlugin.onHostEvent(first as WebXViewPlugin, second as HostActivity)
            12 -> (first as EventEmitter).emit(
                    (second as PendingEvent).name,
                    (second as PendingEvent).payload
                )
            13 -> AdMob.m(first as AdMob, second as PluginCall)
            // The recorder receives the string together with a false flag.
            14 -> (first as FlagRecorder).record(second as String, false)
            15 -> {
                val reporter = first as CrashReporter
                val userId = second as String
                val metadata = reporter.controller.userMetadata
                // The id is truncated to at most 1024 characters before the comparison, so
                // resending the same over-long id compares equal to the stored truncated value.
                val sanitized = Sanitizer.truncate(1024, userId)
                val userIdRef = metadata.userId as AtomicMarkableReference<String?>
                synchronized(userIdRef) {
                    val current = userIdRef.reference
                    // Nothing to persist when the user id is unchanged.
                    if (sanitized == current) {
                        // This return leaves run() itself, so no disk write is submitted for an
                        // unchanged id.
                        return
                    }
                    // The new id is stored with its mark set to true; the disk-worker submission
                    // after the lock runs outside the synchronized block.
                    userIdRef.set(sanitized, true)
                }
                (metadata.workers as Workers).diskWorker.submit(DeferredTask(metadata, 6))
            }
            // Kind 16 hands the loaded Typeface to the font callback.
            16 -> (first as FontCallback)
                    .onFontLoaded(second as Typeface)

            17 -> {
                val banner = first as BannerController
                val call = second as PluginCall
                // When adView is null, nothing in this block runs, including call.resolve().
                banner.adView?.let {
                    it.setVisibility(View.GONE)
                    banner.container.clear()
                    banner.notifyListeners(
                        "bannerAdSizeChanged",
                        BannerSize(0, 0)
                    )
                    call.resolve()
                }
            }

            // The job is reported finished with wantsReschedule false, so the scheduler does not
            // retry it.
            18 -> (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            19 -> {
                // The rollout list is written under the metadata's current session id, both cast
                // at run time.
                val metadata = first as UserMetadata
                (metadata.metaDataStore as MetaDataStore).writeRollouts(
                    metadata.sessionId as String,
                    second as List<String>
                )
            }

            20 -> {
                val observer = first as h1_2
                val headers = second as Headers
                val stream = observer.d as BaseStream

                val received = HashMap<String, String?>()
                val headerNames: Set<String>
                // With no headers the name set is empty, the loop below does nothing and no log
                // line is written.
                if (headers.size == 0) {
                    headerNames = Collections.emptySet()
                } else {
                    val names = HashSet<String>(headers.size)
                    for (index in 0 until headers.size) {
                        val nameBytes: ByteArray = headers.nameBytes(index)
                        // Each byte becomes one char with a zero high byte.
                        val name = String(nameBytes, Charsets.ISO_8859_1)
                        // Names go into a HashSet, so a header name that occurs several times is
                        // collected only once.
                        names.add(name)
                    }
                    headerNames = Collections.unmodifiableSet(names)
                }
                for (headerName in headerNames) {
                    // The name is lower-cased with the English locale before the lookup, which
                    // makes the match case-insensitive; the value is then fetched with the name in
                    // its original case.
                    if (StreamHeaders.loggedNames.contains(headerName.lowercase(
                            Locale.ENGLISH
                        ))) {
                        val value = headers.get(AsciiKey(
                            headerName,
                            Headers.asciiMarshaller
                        )) as String?
                        received[headerName] = value
                    }
                }

                // A log line is written only when at least one received header is in the logged
                // set, tagged with the stream's class name and identity hash.
                if (!received.isEmpty()) {
                    Logger.log(
                        1,
                        stream.javaClass.simpleName,
                        "(%x) Stream received headers: %s",
                        System.identityHashCode(stream),
                        received
                    )
                }
            }
            21 -> {
                val observer = first as h1_2
                val status = second as Status
                val stream = observer.d as BaseStream
                // An OK status is logged at level 1 as a plain close; any other status is logged
                // at level 2 with the status included.
                if (status.isOk()) {
                    Logger.log(
                        1,
                        stream.javaClass.simpleName,
                        "(%x) Stream closed.",
                        System.identityHashCode(stream)
                    )
                } else {
                    Logger.log(
                        2,
                        stream.javaClass.simpleName,
                        "(%x) Stream closed with status: %s.",
                        System.identityHashCode(stream),
                        status
                    )
                }
                // The assert comes after the log, so the close is logged even if the stream was
                // never started and the assert then fails.
                Assert.hardAssert(
                    stream.isStarted(),
                    "Can't handle server close on non-started stream!"
                )
                // The stream is closed in the Error state even for an OK status, with the status
                // passed along.
                stream.close(
                    StreamState.Error,
                    status
                )
            }
            22 -> {
                val remoteStore = first as RemoteStore
                val reachability = second as Reachability
                // Example: REACHABLE while the tracker state matches 2, or UNREACHABLE while it
                // matches 3, skips the restart; UNREACHABLE while the state does not match 3
                // restarts, but only if the network is enabled.
                val tracker = remoteStore.onlineStateTracker as OnlineStateTracker
                // Restart only when the tracked state does not already match the new reachability.
                if ((reachability != Reachability.REACHABLE || !StateCodes.matches(tracker.state, 2))
                    && ((reachability != Reachability.UNREACHABLE || !StateCodes.matches(tracker.state, 3))
                            && remoteStore.networkEnabled)) {
                    Logger.log(
                        1,
                        "RemoteStore",
                        "Restarting streams for network reachability change."
                    )
                    // The same teardown order is used as on a credential change: clear the flag,
                    // disable, update the tracker, inhibit both stream backoffs, then enable.
                    remoteStore.networkEnabled = false
                    remoteStore.disableNetworkInternal()
                    tracker.updateState(1)
                    (remoteStore.watchStream as WatchStream).inhibitBackoff()
                    (remoteStore.writeStream as WriteStream).inhibitBackoff()
                    remoteStore.enableNetwork()
                }
            }

            23 -> {
                val processor = first as SurfaceProcessor
                val output = second as SurfaceOutput
                // The output's surface is obtained with a listener bound to this processor and
                // output, run on the GL executor.
                val surface = output.obtainSurface(
                    processor.glExecutor,
                    OutputListener(1, processor, output)
                )
                processor.renderer.registerOutputSurface(surface)
                // The surface is registered with the renderer before it is recorded in
                // outputSurfaces, keyed by the output.
                processor.outputSurfaces.put(output, surface)
            }
            24 -> {
                val processor = first as SurfaceProcessor
                val request = second as OutputSurfaceRequest
                // The input count goes up once per request handled here, before any GL check runs.
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                // Both checks must pass before GL objects are created: the renderer has to be
                // initialized and this code must run on its GL thread.
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                // The SurfaceTexture is bound to the renderer's texture name, so frames written to
                // the surface feed that texture.
                val surfaceTexture = SurfaceTexture(renderer.textureName)
                val size = request.resolution
                // The buffer is sized to the requested resolution; for example, a 1920 by 1080
                // request gives a 1920 by 1080 default buffer.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                val executor = processor.glExecutor
                // The info listener and the surface release both run on the processor's GL
                // executor.
                request.setInfoListener(executor, CameraTask(20, processor, request))
                // The releaser receives the texture and the surface, so both can be released
                // together once the consumer is done with the surface.
                request.provideSurface(
                    surface,
                    executor,
                    InputSurfaceReleaser(processor, request, surfaceTexture, surface)
                )
                // Frame callbacks go to the processor on its GL handler and are attached only
                // after the surface has been handed to the request.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
            }

            25 -> {
                val output = first as SurfaceOutput
                ((second as AtomicReference<*>).get() as ValueConsumer<SurfaceOutputEvent>)
                    .accept(SurfaceOutputEvent(output))
            }
            26 -> {
                val activity = first as Activity
                // The plugin call is wrapped in a ConsentFormListener, which is passed on together
                // with the activity.
                val listener = ConsentFormListener(second as PluginCall)
                zza.zza(activity).zzc().zze(
                    activity,
                    listener
                )
            }

            27 -> {
                val taskCompletionSource = first as TaskCompletionSource<Any?>
                val bodyOfCallable = second as Callable<*>

                try {
                    // The task completes with either the result or the exception; any other
                    // throwable fails it wrapped in a RuntimeException.
                    taskCompletionSource.setResult(bodyOfCallable.call())
                } catch (e: Exception) {
                    // A checked or runtime exception fails the task as is, while an Error or other
                    // Throwable is wrapped in a RuntimeException first.
                    taskCompletionSource.setException(e)
                } catch (t: Throwable) {
                    taskCompletionSource.setException(RuntimeException(t))
                }
            }

            28 -> {
                val task = first as Runnable
                val throttler = second as Throttle
                try {
                    // The finally block returns the semaphore permit even when the task throws, so
                    // a failing task does not use up a permit.
                    task.run()
                } finally {
                    (throttler as SemaphoreThrottle).semaphore
                        .release()
                }
            }
            else -> {
                val tracker = first as RunTracker
                val callback = second as StreamCallback
                // The current time in milliseconds is stored before the callback runs, so the
                // callback and anything it triggers see the updated value.
                tracker.earlier = Date().time
                callback.run()
            }
        }
    }
}
