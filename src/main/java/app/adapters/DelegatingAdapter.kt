/*
 * Lets one object serve many unrelated callback, factory and supplier interfaces by storing a
 * single delegate object and an integer kind. Each override casts the delegate to the type its
 * role needs, then forwards the call to it or reshapes the call first. Constructors set both
 * fields, and several build the delegate from their arguments: a camera config builder, a
 * write-operation array or a header array. Methods shared by several roles, such as
 * onActivityResult, get and toString, branch on kind. All other methods assume the delegate has
 * their type and fail with ClassCastException when it does not.
 */
package app.adapters

import actionmenu.ActionMenuHost
import activityresult.ActivityOutcome
import activityresult.ActivityOutcomeCallback
import adconfig.AdSettings
import adevents.EventTask
import adlogging.AdLog
import admodel.AdPayload
import android.app.Activity
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import barcodesource.BarcodeSource
import batch.WriteOperation
import boundary.BoundaryReflection
import bundles.LatestBundle
import cameraconfig.CameraConfig
import cameraconfig.CameraConfigBuilder
import cameraconfig.CaptureMode
import cameraconfig.CaptureOption
import cameraconfig.ConfigBuilderBase
import cameraconfig.ConfigListener
import cameraconfig.ConfigReader
import cameraconfig.StillCaptureConfig
import checks.ProvisionChecks
import com.android.billingclient.api.ProxyBillingActivityV2
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.google.android.gms.internal.ads.zzbjg
import com.google.android.gms.internal.ads.zzbmj
import com.google.android.gms.internal.ads.zzbmz
import com.google.android.gms.internal.ads.zzcgj
import com.google.android.gms.internal.ads.zzdml
import com.google.android.gms.internal.ads.zzgsv
import com.google.android.gms.internal.ads.zzgsw
import com.google.android.gms.internal.ads.zzhcv
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity
import compat.ContextHelper
import components.ProvidedComponent
import crypto.EngineFactory
import crypto.EngineLookup
import flow.ValueCollector
import flow.ValueStream
import flowsafety.CheckedCollector
import handlers.HandlerFactory
import http.HeaderListBuilder
import inject.ValueSupplier
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.coroutineContext
import listeners.ListenerBridge
import liveupdate.LiveUpdateCallback
import logging.Logger
import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel
import modules.AppModule
import okhttp3.Response
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import platform.CommonUtils
import preview.PreviewFrame
import preview.StreamStateObserver
import preview.SurfaceImplementation
import preview.TextureImplementation
import previewimpl.ImplementationBase
import providers.ValueFactory
import recycler.ItemAnimations
import recycler.ItemBounds
import recycler.ItemHolder
import scanner.ScanResultDispatcher
import scanresult.ScannedBarcode
import services.ServiceSource
import services.ServiceWrapper
import shakedetector.ShakeListener
import sources.ListenableSource
import target.TargetOptions
import tasks.DeferredTask
import textinput.EditTextHelper
import util.Helpers
import webview.WebViewFactory
import wrapping.WrappedObject
import writes.WriteOptions

// One adapter serving several roles; [kind] selects the behaviour of the methods the roles share.
class DelegatingAdapter : ConfigBuilderBase, WebViewFactory, zzbmj, zzgsw, ValueSupplier,
    com.google.android.gms.common.api.internal.u_2, ValueStream, LiveUpdateCallback, zzhcv, MenuCallback,
    EngineLookup, ActivityOutcomeCallback, ValueFactory, SurfaceRequestListener, ShakeListener {
    /**
     * Branches in onActivityResult (22 or other), get (5 or other) and toString (13) read this;
     * the constructors store 0, 8, 13, 21, 26, 29 or the caller's value.
     */
    @JvmField
    var kind: Int

    /**
     * The wrapped object for the chosen role; its runtime type must match the methods that will be
     * called, because every use casts it without checking.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        // Stores the pair as given, with no check that delegate and kind belong together.
        this.delegate = delegate
        this.kind = kind
    }
    /**
     * Kind 26 keeps the listener as delegate and registers a ListenerBridge around this adapter on
     * the source's inner object before the constructor returns.
     */
    constructor(source: ListenableSource, listener: ConfigListener) {
        kind = 26
        delegate = listener
        val bridge = ListenerBridge(this, 1)
        source.inner.zzf(bridge)
    }
    @Throws(JSONException::class)
    constructor(jsonProxies: JSArray, firestore: FirebaseFirestore?) {
        // Builds one WriteOperation per element, in input order; an empty JSArray gives an empty
        // array, and a non-object element makes getJSONObject throw the declared JSONException.
        delegate = arrayOfNulls<WriteOperation>(jsonProxies.length()).also {
            for (i in 0 until jsonProxies.length()) {
                val json = JSObject.fromJSONObject(
                    jsonProxies.getJSONObject(i)
                )
                // Missing "type" or "reference" keys leave those fields null rather than failing.
                it[i] = WriteOperation(17, false).apply {
                    var optionsJson: JSONObject? = null
                    type = json.getString("type", null)
                    reference = json.getString("reference", null)
                    var data: JSObject? = null
                    // A missing or non-object "data" value leaves data null, and that null still
                    // goes to Helpers.toFieldMap together with firestore.
                    try {
                        data = json.getJSObject("data", null)
                    } catch (ignored: JSONException) {
                    }
                    dataModelFieldMap = Helpers.toFieldMap(data, firestore)
                    // value becomes a WriteOptions only when "options" exists and reads as an
                    // object; merge defaults to false, so {"options":{}} gives merge false and
                    // {"options":{"merge":true}} gives true.
                    if (json.has("options")) {
                        var options: JSObject? = null
                        try {
                            options = json.getJSObject("options", null)
                        } catch (ignored: JSONException) {
                        }
                        if (options != null) {
                            try {
                                optionsJson = json.getJSObject("options", null)
                            } catch (ignored: JSONException) {
                            }
                            val writeOptions = WriteOptions()
                            writeOptions.merge = optionsJson!!.optBoolean("merge", false)
                            value = writeOptions
                        } else {
                            value = null
                        }
                    } else {
                        value = null
                    }
                }
            }
        }
        // Kind is assigned only after every element is parsed, so a parsing exception leaves no
        // partly built adapter.
        kind = 21
    }
    /**
     * Kind 13 copies the alternating name/value list into a String array that toString reads in
     * pairs.
     */
    constructor(headers: HeaderListBuilder) {
        kind = 13
        @Suppress("UNCHECKED_CAST")
        val namesAndValues = headers.namesAndValues as ArrayList<String>
        delegate = namesAndValues.toTypedArray()
    }
    constructor(editText: EditText) {
        delegate = EditTextHelper(editText)
        kind = 29
    }
    /**
     * Kind 8 keeps the suspend block, which runs again on each call to collect.
     */
    constructor(block: suspend ValueCollector.() -> Unit) {
        delegate = block
        kind = 8
    }
    constructor(k: Int) {
        kind = k
        // Kinds 6 and 20 get a main-looper handler and an empty insertion-ordered map. Any other
        // value, for example 3, becomes kind 0 with a new capture builder.
        when (k) {
            6 -> delegate = HandlerFactory.create(Looper.getMainLooper())
            20 -> delegate = LinkedHashMap<Any?, Any?>()
            else -> {
                // Any other kind becomes an image-capture config builder.
                val builder = CameraConfigBuilder.create()
                delegate = builder
                kind = 0
                applyCaptureDefaults(builder)
            }
        }
    }
    /**
     * Kind 0 over a caller-supplied builder, which is changed in place by the defaults below.
     */
    constructor(builder: CameraConfigBuilder) {
        delegate = builder
        kind = 0
        applyCaptureDefaults(builder)
    }

    // Rejects a foreign target class, then marks the builder as an image-capture config.
    private fun applyCaptureDefaults(builder: CameraConfigBuilder) {
        // A null target class is accepted, as is a builder already marked for StillCapture, so
        // applying the defaults twice does not throw.
        val targetClass = builder.retrieveOption(TargetOptions.TARGET_CLASS, null) as Class<*>?
        require(!(targetClass != null && targetClass != StillCapture::class.java)) { "Invalid target class configuration for $this: $targetClass" }
        builder.insertOption(
            CaptureOption.CAPTURE_TYPE, CaptureMode.IMAGE_CAPTURE
        )
        builder.insertOption(
            TargetOptions.TARGET_CLASS, StillCapture::class.java
        )
        // An existing target name is kept; otherwise the canonical class name plus a random UUID
        // gives each builder its own name.
        if (builder.retrieveOption(TargetOptions.TARGET_NAME, null) == null) {
            builder.insertOption(
                TargetOptions.TARGET_NAME,
                StillCapture::class.java.canonicalName + "-" + UUID.randomUUID()
            )
        }
    }
    /**
     * Returns quietly when the delegate's b is null or no scale type is given; a RemoteException
     * is logged and not rethrown.
     */
    override fun zza(imageViewScaleType: ImageView.ScaleType?) {
        val zzb: zzbmz = (delegate as com.google.android.gms.ads.nativead.i).b ?: return
        if (imageViewScaleType == null) {
            return
        }
        try {
            zzb.zzdC(WrappedObject(imageViewScaleType))
        } catch (e: RemoteException) {
            AdLog.error("Unable to call setMediaViewImageScaleType on delegate", e)
        }
    }
    override fun zza(e: zzgsv) {
            val adapter = delegate as com.google.android.gms.common.api.internal.h0_2
            // The adapter's c takes the event's string only when it is non-empty and the zznh flag
            // reads false.
            if (!TextUtils.isEmpty(e.zzb())) {
                if (!(AdSettings.instance.flags.zzd(zzbjg.zznh) as Boolean)) {
                    adapter.c = e.zzb()
                }
            }
            // Codes 8152, 8153 and 8155 post named events with empty payloads on zzcgj.zzf. Code
            // 8157 clears c, d and b. Codes 8160 to 8162 pass the code itself as "error", for
            // example {"error":"8161"}. Any other code does nothing.
            when (e.zza()) {
                8152 -> {
                    val eventPayload: MutableMap<String, String> = HashMap()
                    zzcgj.zzf.execute(EventTask(adapter, "onLMDOverlayOpened", eventPayload, 3))
                }
                8153 -> {
                    val eventPayload: MutableMap<String, String> = HashMap()
                    zzcgj.zzf.execute(EventTask(adapter, "onLMDOverlayClicked", eventPayload, 3))
                }
                8155 -> {
                    val eventPayload: MutableMap<String, String> = HashMap()
                    zzcgj.zzf.execute(EventTask(adapter, "onLMDOverlayClose", eventPayload, 3))
                }
                8157 -> {
                    adapter.c = null
                    adapter.d = null
                    adapter.b = false
                }
                8160, 8161, 8162 -> {
                    val eventPayload: MutableMap<String, String> = HashMap()
                    eventPayload["error"] = e.zza().toString()
                    zzcgj.zzf.execute(EventTask(adapter, "onLMDOverlayFailedToOpen", eventPayload, 3))
                }
            }
    }
    /**
     * Only the throwable's message is forwarded, and that message may be null.
     */
    override fun zza(t: Throwable) {
        (delegate as zzdml).zzb(t.message)
    }
    /**
     * The value must be an AdPayload, or the cast throws.
     */
    override fun zzb(v: Any?) {
        (delegate as zzdml).zza(v as AdPayload)
    }
    override fun onError(error: Exception?) {
        (delegate as LiveUpdateCallback).onError(error)
    }
    override fun onSuccess(result: Any?) {
        // The body is read once, then logged. A successful response is parsed into a LatestBundle,
        // while a non-successful one reports onSuccess(null) and not onError. Malformed JSON or a
        // read failure goes to onError.
        val response = result as Response
        val l = delegate as LiveUpdateCallback
        try {
            val body: String = response.body.string()
            Logger.log("LiveUpdate", "Latest bundle response: $body")
            if (response.isSuccessful) {
                val json = JSONObject(body)
                l.onSuccess(LatestBundle(json))
            } else {
                l.onSuccess(null)
            }
        } catch (e: Exception) {
            l.onError(e)
        }
    }
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String?): Any? {
        // Forwards the algorithm with a null second argument.
        return (delegate as EngineFactory).getInstance(algorithm, null)
    }
    override fun accept(t: Any?, u: Any?) {
        @Suppress("UNCHECKED_CAST")
        val source = u as TaskCompletionSource<Void>
        // The delegate is written into a parcel and sent as call 1 to the service; the task
        // completes with null only if none of these steps throws.
        val service: zaa = (t as TelemetryClient).getService() as TelemetryService
        val data = delegate as com.google.android.gms.common.internal.v_2
        val parcel = service.zaa()
        zac.zab(parcel, data)
        service.zad(1, parcel)
        source.setResult(null)
    }
    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
        // Closing a submenu first closes the root of its parent menu with false, then notifies the
        // host's callback when one is set.
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (delegate as ActionMenuHost).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface? {
        // The factory's raw result is turned into the boundary interface through
        // BoundaryReflection before it is returned.
        return BoundaryReflection.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }
    override fun getSupportedFeatures(): Array<String>? {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }
    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return BoundaryReflection.castToSuppLibClass(
            ProfileStoreBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).profileStore
        ) as ProfileStoreBoundaryInterface
    }
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryReflection.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }
    override fun onActivityResult(result: Any?) {
        // Kind 22 handles the barcode scanner's result; every other kind treats the delegate as
        // the billing proxy activity.
        when (kind) {
            22 -> {
                val activity: Activity = delegate as GmsBarcodeScanningDelegateActivity
                val outcome = result as ActivityOutcome
                val data = outcome.data
                // Any outcome other than OK delivers a null barcode, with the error code read
                // from the intent, or 13 when the intent or the extra is absent.
                if (outcome.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("extra_barcode_result")) {
                    val byteArrayExtra = data.getByteArrayExtra("extra_barcode_result")
                    com.google.android.gms.common.internal.j0_2.h(byteArrayExtra)
                    val barcode = CommonUtils.deserializeFromBytes(byteArrayExtra, zzoz.CREATOR) as zzoz
                    // A decoded barcode is delivered with code 0.
                    ScanResultDispatcher.deliver(ScannedBarcode(BarcodeSource(barcode, 22)), 0)
                } else {
                    ScanResultDispatcher.deliver(null, data?.getIntExtra("extra_error_code", 13) ?: 13)
                }
                // The activity finishes on both the success and the failure path.
                activity.finish()
            }
            else -> {
                val activity = delegate as ProxyBillingActivityV2
                val outcome = result as ActivityOutcome
                val data = outcome.data
                // The billing response code is read from the result intent. It is sent with the
                // extras to the activity's receiver B0 when one is set, and a mismatch is logged
                // but never stops the activity from finishing.
                val responseCode = zzc.zzi(data, "ProxyBillingActivityV2").responseCode
                val receiver = activity.B0
                receiver?.send(responseCode, data?.extras)
                val resultCode = outcome.resultCode
                if (resultCode != Activity.RESULT_OK || responseCode != 0) {
                    zzc.zzo(
                        "ProxyBillingActivityV2",
                        "Alternative billing only dialog finished with resultCode " + resultCode
                            + " and billing's responseCode: " + responseCode
                    )
                }
                activity.finish()
            }
        }
    }
    fun onPromptResult(text: String?, confirmed: Boolean) {
        // The text is used only when confirmed; otherwise the prompt is cancelled and the text is
        // dropped.
        val result = delegate as JsPromptResult
        if (confirmed) result.confirm(text) else result.cancel()
    }
    override fun onSurfaceRequested(request: PreviewSurfaceRequest) {
            // Surface requests are handled on the main thread only.
            if (!CommonUtils.isMainThread()) {
                // Off the main thread, the request is re-posted as a DeferredTask of kind 14 to
                // the frame's main executor, and this call does no further work.
                ContextHelper.getMainExecutor((delegate as PreviewFrame).context).execute(
                    DeferredTask(14, this, request)
                )
                return
            }
            CameraLog.debug("PreviewView", "Surface requested by Preview.")
            val frame = delegate as PreviewFrame
            val camera = request.camera
            frame.cameraInfo = camera.getCameraInfo()
            val meteringMapper = frame.meteringMapper
            val rect = camera.getCameraInfo().getSensorRect()
            // The sensor rectangle is written while holding the mapper's monitor, so any code that
            // locks the same mapper sees a complete value.
            synchronized(meteringMapper) {
                meteringMapper.sensorRect = rect
            }
            request.setTransformationInfoListener(
                ContextHelper.getMainExecutor(frame.context),
                com.getcapacitor.h_2(this, camera, request, 11)
            )
            // A surface-view implementation is reused unless a texture view is now required.
            if (frame.implementation !is SurfaceImplementation || PreviewFrame.shouldUseTextureView(request, frame.implementationMode)) {
                val impl: ImplementationBase
                // A texture implementation starts with its surface marked attached and an empty
                // pending-frame reference.
                if (PreviewFrame.shouldUseTextureView(request, frame.implementationMode)) {
                    val textureImpl = TextureImplementation(frame, frame.previewTransform)
                    impl = textureImpl
                    textureImpl.surfaceTextureDetached = false
                    textureImpl.pendingFrameUpdate = AtomicReference()
                } else {
                    impl = SurfaceImplementation(frame, frame.previewTransform)
                }
                frame.implementation = impl
            }
            // This must follow the implementation swap, because the observer captures whichever
            // implementation the frame holds at this point.
            val streamObserver = StreamStateObserver(
                camera.getCameraInfo(),
                frame.streamState,
                frame.implementation
            )
            // The observer is published on the frame before it is registered with the camera
            // state.
            frame.activeStreamObserver.set(streamObserver)
            camera.getCameraState().addObserver(
                ContextHelper.getMainExecutor(frame.context),
                streamObserver
            )
            frame.implementation.onSurfaceRequested(
                request, com.getcapacitor.h_2(this, streamObserver, camera, 12)
            )
            // The flash overlay is added only when it is not already a child, so repeated requests
            // do not add it twice.
            if (frame.indexOfChild(frame.flashOverlay) == -1) {
                frame.addView(frame.flashOverlay)
            }
    }
    // Kind 12: the shake plugin's listener.
    override fun onShake() {
        (delegate as com.getcapacitor.Plugin).notifyListeners("shake", JSObject())
    }
    fun dispatchToChildManager() {
        (delegate as androidx.fragment.app.y_2).X.Q()
    }
    fun processAppeared(holder: ItemHolder, preInfo: ItemBounds?, postInfo: ItemBounds?) {
        val recyclerView = delegate as RecyclerView
        // The holder is marked not recyclable for the length of the animation.
        holder.setRecyclable(false)
        val animator = recyclerView.O0 as ItemAnimations
        var animating = false
        // With no pre-layout bounds or an unchanged position, the item is queued as a fade-in from
        // alpha 0. Otherwise it moves from its old to its new position, so postInfo must be
        // non-null whenever preInfo is given.
        if (preInfo == null || preInfo.left == postInfo!!.left && preInfo.top == postInfo.top) {
            animator.resetAnimation(holder)
            holder.itemView.alpha = 0.0f
            animator.pendingAdditions.add(holder)
            animating = true
        } else {
            animating = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top)
        }
        if (animating) {
            // The recycler is triggered only when an animation was queued.
            recyclerView.S()
        }
    }
    override fun getMutableConfig(): CameraConfig {
        return (delegate as CameraConfigBuilder)
    }
    fun processDisappeared(holder: ItemHolder, preInfo: ItemBounds, postInfo: ItemBounds?) {
        val recyclerView = delegate as RecyclerView
        recyclerView.b.k(holder)
        recyclerView.f(holder)
        holder.setRecyclable(false)
        val animator = recyclerView.O0 as ItemAnimations
        val fromX = preInfo.left
        val fromY = preInfo.top
        val itemView: View = holder.itemView
        // Without post-layout bounds the target is the view's current position; for example,
        // preInfo top 100 and itemView.top 40 move the view from 100 to 40.
        val toX = postInfo?.left ?: itemView.left
        val toY = postInfo?.top ?: itemView.top
        var animating = false
        // Removed or unmoved holders are queued for removal. Others are laid out at the target
        // first and then animated from the old position.
        if (holder.isRemoved() || fromX == toX && fromY == toY) {
            animator.resetAnimation(holder)
            animator.pendingRemovals.add(holder)
            animating = true
        } else {
            itemView.layout(toX, toY, toX + itemView.width, toY + itemView.height)
            animating = animator.animateMove(holder, fromX, fromY, toX, toY)
        }
        if (animating) {
            recyclerView.S()
        }
    }
    override fun getUseCaseConfig(): CaptureOption {
        // Wraps a reader over the builder's current options.
        return StillCaptureConfig(ConfigReader.from(delegate as CameraConfigBuilder))
    }

    override suspend fun collect(collector: ValueCollector) {
        // The collector is wrapped in a CheckedCollector bound to the caller's coroutine context.
        // releaseIntercepted runs in finally, so it happens after success, an exception or
        // cancellation alike.
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (delegate as suspend ValueCollector.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override fun get(): Any? {
        // Kind 5 returns the module's component after ProvisionChecks accepts it; any other kind
        // wraps the supplied source in a new ServiceWrapper on each call.
        return when (kind) {
            5 -> {
                val scope = (delegate as AppModule).component as ProvidedComponent
                ProvisionChecks.requireProvided(scope)
                scope
            }
            else -> {
                val source = (delegate as ValueSupplier).get() as ServiceSource
                ServiceWrapper(source)
            }
        }
    }
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val host = delegate as ActionMenuHost
        // Returns false when the submenu is the host's own menu or when no callback is set.
        if (host.menu === menu) return false
        val callback = host.callback
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }
    override fun toString(): String {
        when (kind) {
            // For kind 13 each pair prints as "name: value" on its own line, so ["A","1","B","2"]
            // gives "A: 1\nB: 2\n". Integer division by 2 skips an odd trailing element, and other
            // kinds fall back to the default toString.
            13 -> {
                // Header names and values alternate in the array.
                @Suppress("UNCHECKED_CAST")
                val paramsArray = delegate as Array<String>
                val sb = StringBuilder()
                for (i in 0 until paramsArray.size / 2) {
                    val nameIndex = i * 2
                    sb.append(paramsArray.getOrNull(nameIndex)).append(": ").append(paramsArray.getOrNull(nameIndex + 1)).append("\n")
                }
                return sb.toString()
            }
        }
        return super.toString()
    }
}
