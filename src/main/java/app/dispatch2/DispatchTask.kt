/*
 * Runs one of many small deferred jobs through a single Runnable: the int kind picks a branch in
 * run, which casts the two stored operands to the types that branch expects and acts on them. The
 * branches handle camera capture state, GL surfaces for a frame processor, billing queries, plugin
 * calls, report uploads, and a debug secret and app check token kept in SharedPreferences.
 * Branches 19 and 20 read and write the same two preference keys, so the type tags written by 20
 * are the ones 19 accepts. Many branches end by settling a PluginCall, ResultCompleter or
 * TaskCompletionSource, so the waiting side hears back.
 */
package app.dispatch2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageWriter
import android.media.MediaScannerConnection
import android.util.ArrayMap
import android.util.Log
import android.view.Surface
import app.adapters.CameraIdentifier
import app.adapters.CameraPresenceSource
import app.adapters.DelegatingAdapter
import app.adapters.PresenceError
import app.adapters.ReprocessingPipeline
import app.adapters.SurfaceOutputRequest
import app.ads.QueryTask
import app.time.FirebaseApp
import billing.BillingConnection
import billing.ImageWriterHolder
import camera.CaptureControl
import camera.CaptureResultDispatcher
import camera.CaptureResultWatcher
import camera.MethodSelector
import camera.PluginMethodInvoker
import cameracompat.CameraAccessFailure
import cameracompat.CameraManagerWrapper
import cameracore.AttachInfo
import cameracore.CaptureCallback
import cameracore.SessionEvent
import cameracore.SessionListener
import cc.fovea.PurchasePlugin
import collectionutils.ListJoiner
import collectionutils.Lists
import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.play_billing.zzjd
import com.google.android.gms.tasks.TaskCompletionSource
import completion.ResultCompleter
import delivery.DeliveryRuntime
import downloads.DownloadCallbacks
import effects.FrameProcessor
import effects.InputSurfaceCallback
import futureadapter.FutureAdapter
import futures.CompletionCallbackWrapper
import glcallbacks.SurfaceCloseCallback
import glutil.GlChecks
import handlers.CallDataHandler
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import listeners.ResponseListener
import org.json.JSONException
import org.json.JSONObject
import outputs.SurfaceOutputTarget
import preview.PreviewHost
import preview.SurfaceTracker
import priorities.SendPriority
import purchases.QueryRequest
import reports.ReportUploadQueue
import resolvers.SequenceResolver
import tasks.ValueLoader
import timeouts.TimeoutTask
import tokens.CheckToken
import tokenstore.TokenManager
import tokenstore.TokenResult
import tokenstore.TokenStorage

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [first] and [second] are its operands.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any) :
    Runnable {
    /**
     * Kinds 0 through 20 each have their own branch; any other value, negative ones included,
     * falls to the last branch and treats the operands as a ValueLoader and a
     * TaskCompletionSource. If an operand is not of the type its branch casts to, run throws
     * ClassCastException at that cast.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val queue = first as JsonArray
                val task = second as Runnable
                task.run()
                // The permit is given back only after task.run() returns, so whoever acquires
                // queue.permits waits until this task has finished.
                queue.permits.release()
            }

            1 -> {
                val plugin = first as FrameProcessor
                val output = second as SurfaceOutputRequest
                // The count is raised before the GL checks below, so a check that throws leaves it
                // already raised.
                plugin.inputSurfaceCount++
                val yuvStream = plugin.renderer
                val isFront = output.isPrimary
                val size = output.resolution

                // Both checks run against the renderer's state before any SurfaceTexture is made
                // from its texture ids.
                GlChecks.checkInitialized(yuvStream.initialized, true)
                GlChecks.checkGlThread(yuvStream.glThread)

                // A primary request gets the renderer's primary texture id and any other request
                // gets its secondary id; the buffer is then sized to the requested resolution,
                // e.g. 1920x1080 buffers for a 1920x1080 request.
                var texId = yuvStream.primaryTextureId
                if (!isFront) {
                    texId = yuvStream.secondaryTextureId
                }
                val surfaceTexture = SurfaceTexture(texId)
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                // InputSurfaceCallback is handed both the SurfaceTexture and the Surface made
                // here, together with the plugin.
                output.provideSurface(surface, plugin.executor, InputSurfaceCallback(plugin, surfaceTexture, surface))
                // Only the secondary texture gets a frame-available listener, posted on
                // plugin.handler; the primary texture is only stored on the plugin.
                if (isFront) {
                    plugin.primaryTexture = surfaceTexture
                } else {
                    plugin.secondaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(plugin,plugin.handler)
                }
            }

            2 -> {
                val plugin = first as FrameProcessor
                val output = second as SurfaceOutputTarget
                // The surface is registered with the renderer and also mapped from its output in
                // outputSurfaces, so it can later be found by that output.
                val surface = output.getSurface(plugin.executor, SurfaceCloseCallback(2, plugin, output))
                plugin.renderer.registerOutputSurface(surface)
                plugin.outputSurfaces.put(output, surface)
            }

            3 -> {
                val activity = first as PurchasePlugin
                val call = second as QueryRequest
                val billingClient = activity.d
                // One listener is shared by the query task and the timeout task, and it is also
                // called directly below when executeAsync returns null.
                val listener = ResponseListener(28, activity, call)
                // A null return is handled as a missing future: the failure is logged with code
                // 13, and the listener gets the client's fallback result at once with a null
                // second argument, so the query is still answered.
                if (BillingConnection.executeAsync(
                        QueryTask(3, billingClient, listener), 30000L, TimeoutTask(13, billingClient, listener),
                        billingClient.callbackHandler(), billingClient.backgroundExecutor()
                    ) == null
                ) {
                    val result = billingClient.resultForMissingFuture()
                    billingClient.logFailure(13, zzjd.MISSING_RESULT_FROM_EXECUTE_ASYNC, result)
                    listener.onResponse(result, null)
                }
            }

            4 -> {
                val plugin = first as CallDataHandler
                val call = second as PluginCall
                val filename: JSObject = call.data
                // The call's data goes to the handler first; resolve() runs only if handle returns
                // without throwing, and it sends no data back.
                plugin.handle(filename)
                call.resolve()
            }

            5 -> {
                val recording = first as ReportUploadQueue
                val semaphore = second as CountDownLatch
                // Any exception from building the request or from the upload is swallowed, so the
                // latch is counted down whether or not the upload succeeds, and a thread waiting
                // on it is not left blocked.
                try {
                    val request = recording.transport.transportContext.withPriority(SendPriority.HIGHEST)
                    val bitrate = DeliveryRuntime.getInstance().uploader
                    bitrate.upload(request, 1)
                } catch (ignored: Exception) {
                }
                semaphore.countDown()
            }

            6 -> {
                val control = first as CaptureControl
                val useCaseId = second as CaptureCallback
                // The callback is removed from both the set and the executor map so the two stay
                // in step; removing a callback that is absent changes neither.
                val lock = control.captureCallbacks
                (lock.callbacks as HashSet<Any?>).remove(useCaseId)
                (lock.callbackExecutors as ArrayMap<Any?, Any?>).remove(useCaseId)
            }

            7 -> {
                val control = first as CaptureControl
                val callback = second as ResultCompleter
                // Each call takes a fresh sequence number from control, and the callback is tied to
                // that number's future.
                CompletionCallbackWrapper.clearAsync(
                    FutureAdapter.getFuture(
                        SequenceResolver(
                            control,
                            control.nextSequenceNumber()
                        )
                    ), callback
                )
            }

            8 -> {
                val dispatcher = first as CaptureResultDispatcher
                val result = second as TotalCaptureResult
                // Watchers are collected during the loop and removed afterwards, because removing
                // from the HashSet while iterating it would throw ConcurrentModificationException.
                // A watcher whose onResult returns true is dropped, and one that returns false
                // stays for the next result.
                val removals = HashSet<CaptureResultWatcher>()
                for (req in dispatcher.listeners as HashSet<*>) {
                    val request = req as CaptureResultWatcher
                    if (request.onResult(result)) {
                        removals.add(request)
                    }
                }
                if (removals.isNotEmpty()) {
                    (dispatcher.listeners as HashSet<CaptureResultWatcher>).removeAll(removals)
                }
            }

            9 -> {
                (first as SessionListener).onSessionEvent(second as SessionEvent)
            }

            10 -> {
                val surface = first as Surface
                val surfaceTexture = second as SurfaceTexture
                // The Surface is released first, then the SurfaceTexture it wraps.
                surface.release()
                surfaceTexture.release()
            }

            11 -> {
                val plugin = first as PluginMethodInvoker
                val name = second as String
                plugin.debugLog("Use case $name INACTIVE", null)
                // The entry is marked inactive and is removed only when it is also not attached,
                // so an attached but inactive use case keeps its entry; an unknown name leaves the
                // map unchanged.
                val attachInfos = plugin.useCaseState.attachInfoMap as LinkedHashMap<String, AttachInfo>
                if (attachInfos.containsKey(name)) {
                    val sessionConfig = attachInfos[name] as AttachInfo
                    sessionConfig.active = false
                    if (!sessionConfig.attached) {
                        attachInfos.remove(name)
                    }
                }
                // The session config is updated in every case, even when name had no entry.
                plugin.updateSessionConfig()
            }

            12 -> {
                val plugin = first as CameraPresenceSource
                val callback = second as ResultCompleter
                try {
                    // Each camera id becomes its own CameraIdentifier built from a one-element
                    // list, so ids A and B give two identifiers, each holding one id.
                    val ids = (plugin.cameraManager as CameraManagerWrapper).getCameraIdList()
                    val presences = ArrayList<CameraIdentifier>(ids.size)
                    for (id in ids) {
                        presences.add(
                            CameraIdentifier(
                                Lists.arrayListOf(
                                    arrayOf(id)
                                ), null
                            )
                        )
                    }
                    Log.d(
                        "Camera2PresenceSrc",
                        "[FetchData] Refreshed camera list: ${
                            ListJoiner.join(
                                presences,
                                null,
                                null,
                                null,
                                null,
                                63
                            )
                        }"
                    )
                    // On success the state gets the list and a null error; on CameraAccessFailure
                    // it gets a null list and the wrapped error. The completer is settled once
                    // either way, with the list or with the same PresenceError.
                    plugin.updateState(presences, null)
                    callback.set(presences)
                } catch (e: CameraAccessFailure) {
                    Log.e(
                        "Camera2PresenceSrc",
                        "[FetchData] Failed to get camera list for refresh.",
                        e
                    )
                    val error = PresenceError(e)
                    plugin.updateState(null, error)
                    callback.setException(error)
                }
            }

            13 -> {
                val plugin = first as ReprocessingPipeline
                val reader = second as ImageWriterHolder
                // The pipeline is cleared and the holder marked inactive before its writer is
                // closed; a null writer is skipped.
                plugin.clear()
                (reader.active as AtomicBoolean).set(false)
                val writer = reader.writer as ImageWriter?
                writer?.close()
            }

            14 -> {
                // The request is passed straight to the delegate's surface listener, so the
                // delegate must be a PreviewHost.
                val adapter = first as DelegatingAdapter
                val output = second as SurfaceOutputRequest
                (adapter.delegate as PreviewHost).surfaceListener.onSurfaceRequested(output)
            }

            15 -> {
                val adapter = first as SurfaceTracker
                val output = second as SurfaceOutputRequest
                val oldOutput = adapter.currentRequest
                // Identity, not equality, decides the match: the request and active surface are
                // cleared only when output is the same object as the current request, so a request
                // that was already replaced leaves the newer one in place.
                if (oldOutput != null && oldOutput === output) {
                    adapter.currentRequest = null
                    adapter.activeSurface = null
                }
                // The release handle is called and dropped whether or not the request matched; a
                // null handle is skipped.
                val releaseHandle = adapter.releaseHandle
                if (releaseHandle != null) {
                    releaseHandle.a()
                    adapter.releaseHandle = null
                }
            }

            16 -> {
                val plugin = first as DownloadCallbacks
                val map = second as JSObject
                val filesystem = plugin.filesystem as FilesystemPlugin
                // The media scan runs only when a legacy implementation is present and the
                // directory is DOCUMENTS or EXTERNAL_STORAGE, and it uses the map's path value;
                // the call is resolved with the same map in every case.
                if (filesystem.legacyImplementation != null) {
                    val directoryType = plugin.directory as String?
                    if (("DOCUMENTS" == directoryType) || ("EXTERNAL_STORAGE" == directoryType)) {
                        MediaScannerConnection.scanFile(
                            filesystem.context,
                            arrayOf(
                                map.getString(
                                        "path",
                                        null
                                    )
                            ), null, null)
                    }
                }
                (plugin.call as PluginCall).resolve(map)
            }

            17 -> {
                val plugin = first as DownloadCallbacks
                val exception = second as Exception
                val call = plugin.call as PluginCall
                // The message is a fixed prefix plus the exception's localized message, and the
                // exception itself is passed along as well.
                call.reject("Error downloading file: ${exception.localizedMessage}", null, exception, null)
            }

            18 -> {
                val app = first as FirebaseApp
                val source = second as TaskCompletionSource<Any?>
                // The app must not be deleted, and it must have a context and a non-empty
                // persistence key before its store is opened.
                app.checkNotDeleted()
                val context = app.applicationContext
                val persistenceKey = app.getPersistenceKey()
                Preconditions.checkNotNull(context)
                Preconditions.checkNotEmpty(persistenceKey)
                // The file name ends with the persistence key, so each app instance keeps its own
                // store.
                val sharedPreferences = context.getSharedPreferences(
                    "com.google.firebase.appcheck.debug.store." + persistenceKey,
                    Context.MODE_PRIVATE
                )
                // A secret is generated only when none is stored, and it is saved with apply(), so
                // later runs with the same key reuse it; the task completes with the stored or new
                // value.
                var debugSecret: String? = sharedPreferences.getString("com.google.firebase.appcheck.debug.DEBUG_SECRET", null)
                if (debugSecret == null) {
                    debugSecret = UUID.randomUUID().toString()
                    sharedPreferences.edit().putString("com.google.firebase.appcheck.debug.DEBUG_SECRET", debugSecret).apply()
                }
                Log.d("xb.b", "Enter this debug secret into the allow list in the Firebase Console for your project: $debugSecret")
                source.setResult(debugSecret)
            }

            19 -> {
                val provider = first as TokenManager
                val tcs = second as TaskCompletionSource<Any?>
                val storageHelper: TokenStorage = provider.storage
                val tag = TokenStorage.logger.tag
                val preferences = storageHelper.preferences
                val storedTokenType = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val storedToken = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                var retrieved: TokenResult? = null
                // Both the type tag and the token must be present; if either is missing, nothing
                // is parsed and only the null result below is set.
                if (storedTokenType != null && storedToken != null) {
                    try {
                        // 1: token stored as JSON, 2: raw token string
                        val tokenType = when (storedTokenType) {
                            "DEFAULT_APP_CHECK_TOKEN" -> 1
                            "UNKNOWN_APP_CHECK_TOKEN" -> 2
                            else -> throw IllegalArgumentException(
                                "No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                    + storedTokenType
                            )
                        }
                        // The ordinal returned for the mapped number picks the parse: 0 parses
                        // JSON, 1 takes a raw token, and anything else only logs, which leaves
                        // retrieved null.
                        val ordinal = MethodSelector.ordinalOf(tokenType)
                        if (ordinal == 0) {
                            retrieved = TokenResult.fromJson(storedToken)
                        } else if (ordinal == 1) {
                            retrieved = TokenResult.fromRawToken(storedToken)
                        } else {
                            Log.e(
                                tag,
                                "Reached unreachable section in #retrieveAppCheckToken()",
                                null
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                        // An unknown type tag lands here, and both keys are removed so the same
                        // entry is not read again.
                        Log.e(
                            tag,
                            "Failed to parse TokenType of stored token  with type [" + storedTokenType + "] with exception: " + e.message,
                            null
                        )
                        (preferences.get() as SharedPreferences).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove(
                            "com.google.firebase.appcheck.TOKEN_TYPE"
                        ).apply()
                    }
                }
                // A parsed token replaces cachedToken; otherwise the cache keeps its old value.
                // The task completes with null either way, so waiters learn only that loading
                // finished.
                if (retrieved != null) {
                    provider.cachedToken = retrieved
                }
                tcs.setResult(null)
            }

            20 -> {
                val provider = first as TokenManager
                val token = second as CheckToken
                val prefs = provider.storage.preferences
                // A TokenResult is stored as JSON holding its token, receivedAt and expiresIn and
                // is tagged DEFAULT_APP_CHECK_TOKEN; any other CheckToken is stored as its raw
                // token string and tagged UNKNOWN_APP_CHECK_TOKEN.
                if (token is TokenResult) {
                    val editor = (prefs.get() as SharedPreferences).edit()
                    var jsonString: String? = null
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("token", token.token)
                        jsonObject.put("receivedAt", token.receivedAt)
                        jsonObject.put("expiresIn", token.expiresIn)
                        jsonString = jsonObject.toString()
                    } catch (e: JSONException) {
                        // If serialization fails, jsonString stays null and is still written
                        // together with the DEFAULT tag.
                        Log.e("yb.b", "Could not serialize token: " + e.message)
                    }
                    editor.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", jsonString)
                        .putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN")
                        .apply()
                } else {
                    val editor = (prefs.get() as SharedPreferences).edit()
                    editor.putString(
                        "com.google.firebase.appcheck.APP_CHECK_TOKEN",
                        token.token
                    ).putString(
                        "com.google.firebase.appcheck.TOKEN_TYPE",
                        "UNKNOWN_APP_CHECK_TOKEN"
                    ).apply()
                }
            }

            else -> {
                val provider = first as ValueLoader
                val tcs = second as TaskCompletionSource<Any?>
                try {
                    // Whatever load returns becomes the result, and any Exception it throws
                    // becomes the task's failure instead, so the task is settled either way.
                    tcs.setResult(provider.load())
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
        }
    }
}
