/*
 * Serves as one callback object for several interfaces, with kind choosing each method's branch
 * and first and second holding the values that branch casts. Reward and impression callbacks emit
 * ad events, and reward callbacks also resolve the waiting PluginCall. apply releases a capture
 * session or checks resolved surfaces, and attachCompleter starts zoom, capture-result or
 * preview-surface work tied to a completer. onResult and then ignore kind: one finishes a photo
 * picker with the chosen URIs, and the other drops a pending request once a task completes.
 */
package camera

import ads.ImpressionListener
import ads.ImpressionValue
import ads.ResponseDetails
import ads.RewardListener
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Surface
import androidx.emoji2.text.m_2
import callbacks.CompleterCallback
import collection.KeyedMap
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.common.api.internal.h0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import completer.Completer
import completer.CompleterResolver
import concurrent.PendingFuture
import core.Logger
import core.SharedSurface
import events.AdImpressionEvent
import executors.CameraExecutor
import futures.AsyncTransform
import futures.FutureUtils
import futures.ImmediateFuture
import impl.CaptureResultSource
import impl.ManagedSurface
import impl.SurfaceClosedException
import interstitial.RewardedInterstitial
import io.ionic.libs.ioncameralib.view.IONCAMROpenPhotoPickerActivity
import kotlin.jvm.internal.Ref
import plugin.EventEmitter
import requests.PendingRequests
import result.ResultCallback
import rewarded.Reward
import rewarded.RewardedVideo
import util.CameraExecutors
import view.TextureViewImpl
import view.ViewHost
import zoom.ZoomValue

/**
 * Shared implementation of several camera, ad, picker and task callbacks; [kind] selects the
 * behaviour and [first] and [second] hold the captured values.
 */
class ChaCha20Poly1305KeyFormat(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : AsyncTransform, CompleterResolver, RewardListener, ImpressionListener, ResultCallback,
    Continuation<Any?, Any?> {

    /**
     * Always yields kind 5, holding the source and the callback list that the kind 5 branch of
     * attachCompleter uses.
     */
    constructor(host: ViewHost, source: CaptureResultSource, callbacks: ArrayList<*>) :
        this(5, source, callbacks)

    /**
     * Kind 3 uses the rewarded video event name and every other kind the rewarded interstitial
     * one; both emit, and resolve the call, with the same type and amount object.
     */
    override fun onUserEarnedReward(reward: Reward) {
        when (kind) {
            3 -> {
                val emitter = first as EventEmitter
                val call = second as PluginCall
                val data = JSObject()
                data.put("type", reward.type)
                data.put("amount", reward.amount)
                emitter.emit("onRewardedVideoAdReward", data)
                call.resolve(data)
                return
            }
            else -> {
                val emitter = first as EventEmitter
                val call = second as PluginCall
                val data = JSObject()
                data.put("type", reward.type)
                data.put("amount", reward.amount)
                emitter.emit("onRewardedInterstitialAdReward", data)
                call.resolve(data)
                return
            }
        }
    }

    /**
     * Kind 4 treats first as a RewardedVideo, and any other kind treats it as a
     * RewardedInterstitial.
     */
    override fun onImpression(value: ImpressionValue) {
        when (kind) {
            4 -> {
                val ad = first as RewardedVideo
                val emitter = second as EventEmitter
                val responseInfo: ResponseDetails = ad.responseInfo
                // A missing response id or adapter name becomes an empty string, which keeps the
                // event fields non-null.
                val responseId = responseInfo.getResponseId() ?: ""
                val adapterName = responseInfo.getAdapterName() ?: ""
                val adUnitId: String = ad.adUnitId
                emitter.emit("onRewardedVideoAdImpression", AdImpressionEvent(value, adUnitId, responseId, adapterName))
                return
            }
            else -> {
                val ad = first as RewardedInterstitial
                val emitter = second as EventEmitter
                val responseInfo: ResponseDetails = ad.responseInfo
                val responseId = responseInfo.getResponseId() ?: ""
                val adapterName = responseInfo.getAdapterName() ?: ""
                val adUnitId: String = ad.adUnitId
                emitter.emit("onRewardedInterstitialAdImpression", AdImpressionEvent(value, adUnitId, responseId, adapterName))
                return
            }
        }
    }

    /**
     * Kind 0 releases the session, then its shared surface, and returns the session's release
     * future; other kinds validate surfaces that were resolved in the same order as second.
     */
    override fun apply(o: Any?): PendingFuture {
        when (kind) {
            0 -> {
                val session = first as CaptureSession
                val surface = second as SharedSurface
                session.release()
                surface.release()
                return session.releaseFuture()
            }
            else -> {
                val session = first as SyncCaptureSessionBase
                val surfaces = second as ArrayList<*>
                val list = o as List<*>
                Logger.debug("SyncCaptureSessionBase", "[$session] getSurface done with results: $list")
                val future: ImmediateFuture
                if (list.isEmpty()) {
                    val error = IllegalArgumentException("Unable to open capture session without surfaces")
                    future = ImmediateFuture(error, 1)
                } else if (list.contains(null)) {
                    // Only the first null is reported: for results [a, null, null], indexOf gives
                    // 1, so the exception names entry 1 of second.
                    val error = SurfaceClosedException("Surface closed", surfaces[list.indexOf(null)] as ManagedSurface)
                    future = ImmediateFuture(error, 1)
                } else {
                    // With every entry present, the list passes through as an already completed
                    // future.
                    future = FutureUtils.immediateFuture(list)
                }
                return future
            }
        }
    }

    /**
     * Each branch starts work tied to the completer and returns a label for that work: kind 2 sets
     * zoom, kind 5 waits for a capture result, and any other kind supplies a preview surface.
     */
    override fun attachCompleter(completer: Completer): Any? {
        when (kind) {
            2 -> {
                val control = first as h0_2
                val zoom = second as ZoomValue
                (control.d as CameraExecutor).execute(m_2(control, completer, zoom, 29))
                return "setZoomRatio"
            }
            5 -> {
                val source = first as CaptureResultSource
                val callbacks = second as ArrayList<CaptureResultCallback>
                // The callback joins the shared list before registration so the list's owner can
                // reach it; it then runs on the main thread executor.
                val callback = CaptureResultCallback(completer, source)
                callbacks.add(callback)
                source.addCallback(CameraExecutors.mainThreadExecutor(), callback)
                return "waitForCaptureResult"
            }
            else -> {
                val textureView = first as TextureViewImpl
                val surface = second as Surface
                Logger.debug("TextureViewImpl", "Surface set on Preview.")
                // The surface answers the texture view's surface request and reports back through
                // a CompleterCallback on the main thread.
                textureView.surfaceRequest.provideSurface(
                    surface, CameraExecutors.mainThreadExecutor(), CompleterCallback(completer, 4)
                )
                return "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]"
            }
        }
    }

    override fun onResult(o: Any?) {
        val maxItems = first as Ref.IntRef
        val activity = second as IONCAMROpenPhotoPickerActivity
        var uriList = o as List<Uri>
        if (uriList.isNotEmpty()) {
            val limit = maxItems.element
            // A limit of zero or less keeps every URI; five picks with a limit of 3 keep the first
            // three.
            if (limit > 0) {
                uriList = uriList.take(limit)
            }
            Log.d("PhotoPicker", "Selected URIs: $uriList")
            val intent = Intent()
            // Several URIs go out as ClipData, with the first URI as the initial item and the rest
            // appended in order; a single URI goes in the intent's data. Each URI is also passed
            // to activity.o.
            if (uriList.size > 1) {
                val data = ClipData.newUri(activity.contentResolver, "Selected Media", uriList[0])
                activity.o(uriList[0])
                val size = uriList.size
                for (index in 1 until size) {
                    data.addItem(ClipData.Item(uriList[index]))
                    activity.o(uriList[index])
                }
                intent.clipData = data
            } else {
                intent.data = uriList[0]
                activity.o(uriList[0])
            }
            // The empty case below returns RESULT_CANCELED.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // Finishing after setResult delivers the OK result, with its read grant, to the
            // caller.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return
        }
        Log.d("PhotoPicker", "No media selected")
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * Drops key from the pending requests while holding their lock, then returns the incoming task
     * unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        val requests = first as PendingRequests
        val key = second as String
        synchronized(requests) {
            (requests.entries as KeyedMap<String, *>).remove(key)
            return task
        }
    }
}
