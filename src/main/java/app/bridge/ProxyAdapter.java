/*
 * Routes calls from many unrelated callback and accessor interfaces to one untyped target object,
 * with the int kind choosing which behaviour an instance gives where a method has more than one.
 * Constructors fix kind and usually fill target, and each method casts target to the type it
 * needs, so an instance works only for the methods that match how it was built. Barcode accessors
 * map one of two target types into barcode model objects, and the image-source methods delegate to
 * a wrapped source and re-wrap the images it returns. Other methods run browser sign-in flows,
 * hand out job scheduler ids from a stored counter, and report webview initialization results with
 * a bounded retry.
 */
package app.bridge;

import app.adapters.ImageListenerAdapter;
import app.adapters.ImageProxy;
import app.adapters.ImageSource;
import app.adapters.WrappedImageProxy;
import app.bridge.payload.Payload;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.work.impl.WorkDatabase;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.j0_2;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.internal.mlkit_code_scanner.zzon;
import com.google.android.gms.internal.mlkit_code_scanner.zzoo;
import com.google.android.gms.internal.mlkit_code_scanner.zzop;
import com.google.android.gms.internal.mlkit_code_scanner.zzoq;
import com.google.android.gms.internal.mlkit_code_scanner.zzor;
import com.google.android.gms.internal.mlkit_code_scanner.zzos;
import com.google.android.gms.internal.mlkit_code_scanner.zzot;
import com.google.android.gms.internal.mlkit_code_scanner.zzou;
import com.google.android.gms.internal.mlkit_code_scanner.zzov;
import com.google.android.gms.internal.mlkit_code_scanner.zzow;
import com.google.android.gms.internal.mlkit_code_scanner.zzox;
import com.google.android.gms.internal.mlkit_code_scanner.zzoy;
import com.google.android.gms.internal.mlkit_code_scanner.zzoz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzya;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.FirebaseAuth;

import adslog.Logger;

import barcode.Address;
import barcode.CalendarDateTime;
import barcode.Contact;
import barcode.Coordinate;
import barcode.Entry;
import barcode.Phone;

import formats.ChaCha20Poly1305KeyFormat;

import records.SnapshotMetadata;
import app.ads.QueryCursorOp;

import capture.ImageAvailableSource;
import capture.ImageListener;
import capture.ConfigOption;
import capture.ConfigBuilderBase;

import host.AppCompatHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import menu.MenuPresenterCallback;

import metadata.MetadataWrapper;
import frames.ImageInfo;

import recycler.ViewAttachListener;
import recycler.ViewHolderHost;
import recycler.ItemLayoutParams;

import org.json.JSONException;
import org.json.JSONObject;

import camera.ProviderHolder;

import credentials.ServiceCallback;

import handlers.SignInFailureListener;
import handlers.SignInSuccessListener;

import parsing.ParsedResult;

import shared.Settings;
import shared.Summary;

import signals.SdkResult;
import signals.SdkState;

import signin.BrowserHandler;

import textdata.Message;

import views.ViewCompat;

// One adapter shared by many unrelated callbacks; {@code kind} selects which one an instance serves.
public final class ProxyAdapter
        implements futures.ResponseCallback,
        events.Subscriber,
        supply.ValueSupplier,
        ImageAvailableSource,
        MenuPresenterCallback,
        holders.Holder,
        liveupdate.LiveUpdateCallback,
        errors.ErrorHandler,
        zzhcv,
        SuccessContinuation,
        menu.MenuCallback,
        ViewAttachListener,
        flow.SuspendFunction,
        reporting.Reporter,
        RemoteCall,
        listeners.Listener {

    /**
     * Only methods with a switch read kind; values set or tested here are 1, 4, 9, 21, 23, 25, 26
     * and 28. Methods without a switch ignore it and cast target directly, so calling one on an
     * instance built for another purpose throws ClassCastException at call time, not at
     * construction.
     */
    public final int kind;
    /**
     * Public and mutable; a cast fails only when a method runs, so a wrong or late assignment
     * shows up in whichever method is called next.
     */
    public Object target;


    /**
     * Leaves target null, so any method that casts and then dereferences target throws
     * NullPointerException until the field is assigned; onSuccess with kind 1 is one path that
     * never touches it.
     */
    public ProxyAdapter(int kind) {
        this.kind = kind;
    }
    public ProxyAdapter(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a provider chain in dependency order: the event-list provider takes the
     * activation-list provider, and the component factory takes the event-list and
     * subcomponent-builder providers. Each one is wrapped by CachedProviders.of, and target ends
     * up as a cached provider over the final factory adapter.
     */
    public ProxyAdapter(modules.AppModule appModule) {
        this.kind = 9;

        platform.AndroidModule androidModule = new platform.AndroidModule(appModule,13);

        inject.Provider provideActivationListProvider = inject.CachedProviders.of(new app.firebase.support.MultiCallbackAdapter(androidModule, 9));
        inject.Provider provideEventListProvider = inject.CachedProviders.of(new ConfigBuilderBase(androidModule, provideActivationListProvider, 6, false));
        inject.Provider provideSubcomponentBuilderProvider = inject.CachedProviders.of(new app.bridge.ObjectWrapper(androidModule));
        inject.Provider provideSubcomponentBuilderProvider2 = inject.CachedProviders.of(new modules.ComponentFactory(provideEventListProvider, provideSubcomponentBuilderProvider, androidModule, 0));

        this.target = inject.CachedProviders.of(new factories.ProviderAdapter(provideSubcomponentBuilderProvider2, 12));
    }

    /**
     * The appInfo argument is not read; the instance only holds a counter that starts at 0.
     */
    public ProxyAdapter(support.AppInfo appInfo) {
        this.kind = 26;
        this.target = new AtomicInteger(0);
    }

    /**
     * The factory argument is not read; the stored ServiceCallback is what accept later passes on.
     */
    public ProxyAdapter(fidoapi.Factory factory, ServiceCallback service) {
        this.kind = 25;
        this.target = service;
    }

    public ProxyAdapter(boolean initialValue) {
        this.kind = 23;
        this.target = new AtomicBoolean(initialValue);
    }
    /**
     * On API 28 and above the device is null-checked and wrapped directly. Below that, the handler
     * is adapted into an executor instead, and no explicit null check is made on the camera
     * device.
     */
    public ProxyAdapter(@NonNull CameraDevice cameraDevice, @NonNull Handler handler) {
        this.kind = 28;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.target = new device.DeviceV28(Objects.requireNonNull(cameraDevice), null);
        } else {
            this.target = new device.DeviceCompat(cameraDevice, new device.HandlerExecutor(handler));
        }
    }

    @Override
    public Object collect(flow.FlowCollector flowCollector, coroutines.Continuation continuation) {
        // Follows the Kotlin suspend convention: the suspension marker is returned unchanged so
        // the caller suspends, and any other result is replaced by Unit.
        Object result = ((androidx.biometric.s_2)this.target).A(new collectors.CollectorAdapter(flowCollector, 0), continuation);
        return result == intrinsics.SuspendMarkers.COROUTINE_SUSPENDED ? result : runtime.Unit.INSTANCE;
    }

    @Override
    public void onFailure(Throwable th) {
        // With kind 1 a failure only closes the held image and drops the throwable; every other
        // kind forwards the throwable to the completer.
        switch (this.kind) {
            case 1:
                ((ImageProxy)this.target).close();
                break;
            default:
                ((concurrent.Completer)this.target).setException(th);
                break;
        }

    }

    @Override
    public byte[] getBytes() {
        // Barcode accessors share this dispatch: kind 21 reads a zzyb target and every other kind
        // reads a zzoz target, so an instance must hold the type that matches its kind.
        switch (this.kind) {
            case 21:
                return ((zzyb)this.target).zzn();
            default:
                return ((zzoz)this.target).zzn();
        }
    }

    @Override
    public android.graphics.Point[] getCornerPoints() {
        // Only the zzyb target exposes corner points; every other kind returns null rather than
        // failing.
        switch (this.kind) {
            case 21:
                return ((zzyb)this.target).zzo();
            default:
                return null;
        }
    }

    @Override
    public @Nullable Coordinate getPosition() {
        switch (this.kind) {
            case 21:
                // A missing point turns into a null Coordinate, not a default position.
                @Nullable zzxv point = ((zzyb)this.target).zzg();
                return point != null ? new Coordinate(point.zza(), point.zzb()) : null;
            default:
                @Nullable zzot point2 = ((zzoz)this.target).zzg();
                return point2 != null ? new Coordinate(point2.zza(), point2.zzb()) : null;
        }
    }

    @Override
    public int getRotation() {
        // getRotation, getHeight, getWidth, getSurface, getMaxImages, close and release all
        // forward straight to the wrapped ImageSource.
        return ((ImageSource)this.target).getRotation();
    }

    @Override
    public View getChildAt(int i) {
        return ((ViewHolderHost)this.target).getChildAt(i);
    }

    @Override
    public void onResponse(Object objResponse) {
        // A null response still yields a Payload, with code 0 and every other field null, so the
        // receiver's H always gets a non-null object. A non-null value of any other type throws
        // ClassCastException here.
        responses.ResponseData data = (responses.ResponseData)objResponse;

        Payload response = new Payload(
                data == null ? 0 : data.code,
                data == null ? null : data.status,
                data == null ? null : data.message,
                data == null ? null : data.url,
                data == null ? null : data.body,
                data == null ? null : data.errorCode,
                data == null ? null : data.errorMessage
        );

        ((io.sysatix.capacitorjs.plugins.liveupdate.e_2)this.target).H(response);
    }

    @Override
    public int getViewRightMargin(View view) {
        // Adds the right decor inset and right margin to the view's right edge; for example right
        // 100, inset 4 and margin 8 gives 112. The layout params must be ItemLayoutParams, and the
        // code also casts them to MarginLayoutParams.
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).rightMargin;
    }

    /**
     * The origin "clx" and event name "_ae" are fixed, so every bundle passed in is logged under
     * that same event.
     */
    @Override
    public void logEvent(@NonNull Bundle bundle) {
        ((analytics.AnalyticsBridgeImpl)(analytics.AnalyticsBridge)target).logEvent("clx", "_ae", bundle);
    }

    @Override
    public @Nullable Message getMessage() {
        // A null message from either target type gives a null Message instead of an empty one.
        switch (this.kind) {
            case 21:
                @Nullable zzya message = ((zzyb)this.target).zzk();
                return message != null ? new Message(message.zzc(), message.zzb(), message.zza()) : null;
            default:
                @Nullable zzoy message2 = ((zzoz)this.target).zzk();
                return message2 != null ? new Message(message2.zzc(), message2.zzb(), message2.zza()) : null;
        }
    }

    @Override
    public ImageProxy acquireImage() {
        // A null image from the source passes through as null; otherwise it is re-wrapped so its
        // size and metadata come from this adapter.
        return toWrappedImage(((ImageSource)this.target).acquireImage());
    }

    /**
     * Exactly one of confirm and cancel runs, chosen by confirmed.
     */
    public void confirmJsResult(String k, boolean confirmed) {
        // The string k is not read; only the flag decides the outcome.
        if (confirmed) {
            ((JsResult)this.target).confirm();
        } else {
            ((JsResult)this.target).cancel();
        }
    }

    /**
     * When FirebaseAuth.getInstance().b() returns a task, listeners with code 1 are attached to it
     * and no new flow starts. Otherwise, once a browser is confirmed available, a new flow starts
     * through f.t and uses code 3. The options are filled by applySignInOptions before either path
     * runs.
     */
    public void signInWithBrowserPopup(PluginCall call, String auth) {
        androidx.biometric.s_2 authOptions = ChaCha20Poly1305KeyFormat.newBuilder(auth);
        applySignInOptions(call, authOptions);
        BrowserHandler browserHandler = (BrowserHandler)this.target;
        Task pendingResult = FirebaseAuth.getInstance().b();
        if (pendingResult != null) {
            pendingResult.addOnSuccessListener(new SignInSuccessListener(this, call, 1)).addOnFailureListener(new SignInFailureListener(this, call, 1));
        } else {
            if (!browserHandler.isBrowserAvailable()) {
                // Rejecting and returning here means no sign-in task starts and no listeners are
                // attached for this call.
                call.reject("No browser is available to complete the sign-in flow.", null, null, null);
                return;
            }
            // Only the Bundle in authOptions.b is passed on; the custom parameters that
            // applySignInOptions stored in auth.c are not part of this argument.
            FirebaseAuth.getInstance().f.t(browserHandler.plugin.getActivity(), new ChaCha20Poly1305KeyFormat(0, (Bundle)authOptions.b)).addOnSuccessListener(new SignInSuccessListener(this, call, 3)).addOnFailureListener(new SignInFailureListener(this, call, 3));
        }
    }

    /**
     * The lock is on the class, not the instance, so every adapter shares one critical section for
     * the read-increment-write. The call returns the stored value and saves the next one; for
     * example, stored 5 with limit 10 returns 5 and saves 6, and a missing value returns 0 and
     * saves 1.
     */
    public int nextJobSchedulerId(int limit) {
        int value;
        synchronized (ProxyAdapter.class) {
            WorkDatabase workDatabase = (WorkDatabase)this.target;
            // c() runs before the read, and g() runs in finally, so g() also runs when the read or
            // write throws.
            workDatabase.c();
            try {
                // A missing entry comes back as null and is treated as 0.
                Long maxValue = workDatabase.l().x("next_job_scheduler_id");
                int next = 0;
                int current = maxValue != null ? maxValue.intValue() : 0;
                // At Integer.MAX_VALUE the next value wraps to 0 instead of overflowing to a
                // negative number.
                if (current != Integer.MAX_VALUE) {
                    next = current + 1;
                }
                workDatabase.l().C(new workprefs.PreferenceEntry("next_job_scheduler_id", next));
                workDatabase.i();
                value = current;
            } finally {
                workDatabase.g();
            }
            // An id outside [0, limit] resets the stored counter and yields 0.
            if (value < 0 || value > limit) {
                ((WorkDatabase)this.target).l().C(new workprefs.PreferenceEntry("next_job_scheduler_id", 1));
                // This reset write runs after g(), outside that bracket. Saving 1 while returning
                // 0 keeps the next call from handing out 0 again; for example, stored 11 with
                // limit 10 first saves 12, then overwrites it with 1 and returns 0.
                value = 0;
            }
        }

        return value;
    }

    /**
     * Same shape as the popup flow, but a pending task gets listener code 4 and a fresh flow
     * starts through e with code 2, so the listeners can tell the two paths apart.
     */
    public void signInWithRedirect(PluginCall call, String auth) {
        androidx.biometric.s_2 authOptions = ChaCha20Poly1305KeyFormat.newBuilder(auth);
        applySignInOptions(call, authOptions);
        BrowserHandler browserHandler = (BrowserHandler)this.target;
        Task pendingResult = FirebaseAuth.getInstance().b();
        if (pendingResult != null) {
            pendingResult.addOnSuccessListener(new SignInSuccessListener(this, call, 4)).addOnFailureListener(new SignInFailureListener(this, call, 4));
        } else {
            if (!browserHandler.isBrowserAvailable()) {
                call.reject("No browser is available to complete the sign-in flow.", null, null, null);
                return;
            }
            FirebaseAuth.getInstance().e(browserHandler.plugin.getActivity(), new ChaCha20Poly1305KeyFormat(0, (Bundle)authOptions.b)).addOnSuccessListener(new SignInSuccessListener(this, call, 2)).addOnFailureListener(new SignInFailureListener(this, call, 2));
        }
    }

    /**
     * Forwards the exception to the live-update target's a without wrapping or logging it.
     */
    @Override
    public void fail(Exception exc) {
        ((io.sysatix.capacitorjs.plugins.liveupdate.e_2)this.target).a(exc);
    }

    /**
     * Wraps the completion source in a ResultCallback so the service's answer can complete the
     * caller's task, and sends the ServiceCallback stored by the kind 25 constructor along with
     * it.
     */
    @Override
    public void accept(Object client, Object source) {
        zzp fidoClient = (zzp)client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)source;
        fidoapi.ResultCallback callback = new fidoapi.ResultCallback(taskCompletionSource);
        ((zzs)fidoClient.getService()).zzc(callback, (ServiceCallback)this.target);
    }

    /**
     * The boolean is not read; any mode change closes the menu on the host.
     */
    @Override
    public void onMenuModeChange(menu.MenuModel menuModel, boolean b) {
        ((AppCompatHost)this.target).closeMenu(menuModel);
    }

    @Override
    public void close() {
        ((ImageSource)this.target).close();
    }

    /**
     * Both branches build Contact from zzb() then zza(), in that order.
     */
    @Override
    public @Nullable Contact getContactInfo() {
        switch (this.kind) {
            case 21:
                @Nullable zzxx contact = ((zzyb)this.target).zzh();
                return contact != null ? new Contact(contact.zzb(), contact.zza()) : null;
            default:
                @Nullable zzov contact2 = ((zzoz)this.target).zzh();
                return contact2 != null ? new Contact(contact2.zzb(), contact2.zza()) : null;
        }
    }

    /**
     * Although the method is named for a calendar event, it returns a Phone built from zza, zzb,
     * zzd, zzc in that order, the same order getParsedResult uses for phone entries.
     */
    @Override
    public @Nullable Phone getCalendarEvent() {
        switch (this.kind) {
            case 21:
                @Nullable zzxu phone = ((zzyb) this.target).zzf();
                if (phone == null) {
                    return null;
                }
                return new Phone(phone.zza(), phone.zzb(), phone.zzd(), phone.zzc());
            default:
                @Nullable zzos phone2 = ((zzoz)this.target).zzf();
                if (phone2 == null) {
                    return null;
                }
                return new Phone(phone2.zza(), phone2.zzb(), phone2.zzd(), phone2.zzc());
        }
    }

    /**
     * When v(view) returns false the view is left untouched and false is returned. Otherwise the
     * view shifts by its full width, negative when d is 0 in RTL or d is 1 in LTR; for example a
     * 300-pixel view with d 0 in LTR moves +300, and in RTL moves -300. It then becomes fully
     * transparent.
     */
    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior)this.target;
        if (!swipeDismissBehavior.v(view)) {
            return false;
        }
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int i = swipeDismissBehavior.d;
        int width = (i == 0 && isRtl) || (i == 1 && !isRtl) ? -view.getWidth() : view.getWidth();
        WeakHashMap weakHashMap = ViewCompat.viewMap;
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        return true;
    }

    /**
     * The caller's listener is wrapped together with this adapter before it reaches the source, so
     * callbacks go through the adapter instead of straight to the listener.
     */
    @Override
    public void addListener(ImageListener imageListener, Executor executor) {
        ((ImageSource)this.target).addListener(new ImageListenerAdapter(5, this, imageListener), executor);
    }

    /**
     * Kind 4 returns the held ConfigStore after a null check. Every other kind builds a new
     * Repository on each call, so repeated calls do not share one instance.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 4:
                config.ConfigStore store = (config.ConfigStore)((provision.InstanceHolder)this.target).instance;
                support.NullChecks.checkNotNull(store);
                return store;
            default:
                remote.RemoteSource source = (remote.RemoteSource)((ProviderHolder)this.target).value;
                return new repository.Repository(source);
        }
    }

    @Override
    public int getFormat() {
        switch (this.kind) {
            case 21:
                return ((zzyb)this.target).zza();
            default:
                return ((zzoz)this.target).zza();
        }
    }

    @Override
    public int getHeight() {
        return ((ImageSource)this.target).getHeight();
    }

    @Override
    public android.view.Surface getSurface() {
        return ((ImageSource)this.target).getSurface();
    }

    /**
     * The third argument is 3 here and 2 in getBookmark; it is the only difference between the two
     * mappings.
     */
    @Override
    public @Nullable QueryCursorOp getUrl() {
        switch (this.kind) {
            case 21:
                @Nullable zzxz url = ((zzyb)this.target).zzj();
                return url != null ? new QueryCursorOp(url.zza(), url.zzb(), 3) : null;
            default:
                @Nullable zzox url2 = ((zzoz)this.target).zzj();
                return url2 != null ? new QueryCursorOp(url2.zza(), url2.zzb(), 3) : null;
        }
    }

    @Override
    public int getWidth() {
        return ((ImageSource)this.target).getWidth();
    }

    /**
     * All fourteen getters are passed in a fixed, non-alphabetical order, and both branches use
     * the same order, so a change to one branch must be copied to the other.
     */
    @Override
    public @Nullable Address getAddress() {
        switch (this.kind) {
            case 21:
                @Nullable zzxt address = ((zzyb)this.target).zze();
                return address != null ? new Address(address.zzf(), address.zzh(), address.zzn(), address.zzl(), address.zzi(), address.zzc(), address.zza(), address.zzb(), address.zzd(), address.zzm(), address.zzj(), address.zzg(), address.zze(), address.zzk()) : null;
            default:
                @Nullable zzor address2 = ((zzoz)this.target).zze();
                return address2 != null ? new Address(address2.zzf(), address2.zzh(), address2.zzn(), address2.zzl(), address2.zzi(), address2.zzc(), address2.zza(), address2.zzb(), address2.zzd(), address2.zzm(), address2.zzj(), address2.zzg(), address2.zze(), address2.zzk()) : null;
        }
    }

    @Override
    public ImageProxy getCurrentImage() {
        // Same wrapping as acquireImage, including the null pass-through.
        return toWrappedImage(((ImageSource)this.target).getCurrentImage());
    }

    @Override
    public int getMaxImages() {
        return ((ImageSource)this.target).getMaxImages();
    }

    @Override
    public int getDecoratedLeft(View view) {
        // Subtracts the left decor inset and left margin from the view's left edge; for example
        // left 50, inset 4 and margin 8 gives 38.
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).leftMargin;
    }

    /**
     * Spans the min and max of the corner points on each axis; points (10,20), (30,5) and (25,40)
     * give Rect(10, 5, 30, 40). Null points, or any kind other than 21, give null.
     */
    @Override
    public @Nullable android.graphics.Rect getBoundingBox() {
        switch (this.kind) {
            case 21:
                android.graphics.Rect rect = null;
                android.graphics.Point[] points = ((zzyb)this.target).zzo();

                if (points != null) {
                    int minX = Integer.MAX_VALUE;
                    int minY = Integer.MAX_VALUE;
                    int maxX = Integer.MIN_VALUE;
                    int maxY = Integer.MIN_VALUE;

                    for (int i = 0; i < points.length; i++) {
                        android.graphics.Point point = points[i];

                        minX = Math.min(minX, point.x);
                        maxX = Math.max(maxX, point.x);
                        minY = Math.min(minY, point.y);
                        maxY = Math.max(maxY, point.y);
                    }

                    rect = new android.graphics.Rect(minX, minY, maxX, maxY);
                }

                return rect;
            default:
                return null;
        }
    }

    @Override
    public void release() {
        ((ImageSource)this.target).release();
    }

    @Override
    public String getRawValue() {
        switch (this.kind) {
            case 21:
                return ((zzyb)this.target).zzm();
            default:
                return ((zzoz)this.target).zzm();
        }
    }

    /**
     * Kind 1 ignores the result. Every other kind sets it on the completer, and if set itself
     * throws, that throwable goes to setException so the future still completes.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                break;
            default:
                concurrent.Completer completer = (concurrent.Completer)this.target;
                try {
                    completer.set(obj);
                } catch (Throwable ex) {
                    completer.setException(ex);
                }
                break;
        }
    }

    /**
     * Kind 21 dates go through toCalendarDateTimeV2 and all others through toCalendarDateTime,
     * because the two target types return different date classes.
     */
    @Override
    public @Nullable Summary getSummary() {
        switch (this.kind) {
            case 21:
                @Nullable zzxr event = ((zzyb)this.target).zzc();
                return event != null ? new Summary(event.zzg(), event.zzc(), event.zzd(), event.zze(), event.zzf(), toCalendarDateTimeV2(event.zzb()), toCalendarDateTimeV2(event.zza())) : null;
            default:
                @Nullable zzop event2 = ((zzoz)this.target).zzc();
                return event2 != null ? new Summary(event2.zzg(), event2.zzc(), event2.zzd(), event2.zze(), event2.zzf(), toCalendarDateTime(event2.zzb()), toCalendarDateTime(event2.zza())) : null;
        }
    }

    @Override
    public int getValueFormat() {
        switch (this.kind) {
            case 21:
                return ((zzyb)this.target).zzb();
            default:
                return ((zzoz)this.target).zzb();
        }
    }

    /**
     * Returns true even when the window has no callback, so the menu counts as opened either way.
     */
    @Override
    public boolean onMenuOpened(menu.MenuModel menuModel) {
        Window.Callback callback = ((AppCompatHost)this.target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuModel);
        }
        return true;
    }

    /**
     * While the overflow presenter is showing, the dismiss is ignored. Otherwise t() is called on
     * each entry's a, and iterating a CopyOnWriteArrayList keeps this loop free of
     * ConcurrentModificationException if the list changes meanwhile.
     */
    @Override
    public void onMenuDismiss(menu.MenuModel menuModel) {
        Toolbar toolbar = (Toolbar)this.target;
        overflow.OverflowPresenter presenter = toolbar.a.z0;
        if (presenter != null && presenter.isShowing()) {
            return;
        }

        for (androidx.fragment.app.g0_2 entry : (CopyOnWriteArrayList<androidx.fragment.app.g0_2>)toolbar.M0.c) {
            entry.a.t();
        }
    }

    @Override
    public @Nullable QueryCursorOp getBookmark() {
        switch (this.kind) {
            case 21:
                @Nullable zzxy bookmark = ((zzyb)this.target).zzi();
                return bookmark != null ? new QueryCursorOp(bookmark.zza(), bookmark.zzb(), 2) : null;
            default:
                @Nullable zzow bookmark2 = ((zzoz)this.target).zzi();
                return bookmark2 != null ? new QueryCursorOp(bookmark2.zza(), bookmark2.zzb(), 2) : null;
        }
    }

    /**
     * Null settings only log a warning and skip sending. Otherwise the controller is marked
     * started, cached reports are sent on the background worker's executor, and
     * unsentReportsHandled is completed. Both paths return an already-completed task with a null
     * result.
     */
    @Override
    public Task then(Object obj) {
        appsettings.AppSettings settings = (appsettings.AppSettings)obj;
        ConfigBuilderBase configBuilderBase = (ConfigBuilderBase)this.target;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        } else {
            crashlytics.CrashController controller = (crashlytics.CrashController)configBuilderBase.owner;
            crashlytics.CrashController.markStarted(controller);
            controller.reportingCoordinator.sendReports(null,controller.backgroundWorker.executor);
            controller.unsentReportsHandled.trySetResult(null);
        }
        return Tasks.forResult(null);
    }

    @Override
    public int getChildCount() {
        return ((ViewHolderHost)this.target).getPaddingLeft();
    }

    /**
     * Null details give null. Null arrays give empty lists and null array elements are skipped.
     * The string list is a fixed-size Arrays.asList view when present and a mutable ArrayList when
     * absent, so callers must not add to it.
     */
    @Override
    public @Nullable ParsedResult getParsedResult() {
        switch (this.kind) {
            case 21:
                ParsedResult result = null;
                @Nullable zzxs details = ((zzyb)this.target).zzd();

                if (details != null) {
                    @Nullable Summary summary = null;
                    @Nullable zzxw name = details.zza();

                    if (name != null) {
                        // The seven name fields are read as zzb, zzf, zze, zza, zzd, zzc, zzg, and
                        // the default branch below repeats the same order.
                        summary = new Summary(name.zzb(), name.zzf(), name.zze(), name.zza(), name.zzd(), name.zzc(), name.zzg());
                    }
                    String organization = details.zzb();
                    String title = details.zzc();
                    zzxx[] contactItems = details.zzf();
                    List<Contact> contactList = new ArrayList<>();

                    if (contactItems != null) {
                        for (int i = 0; i < contactItems.length; i++) {
                            zzxx contactItem = contactItems[i];

                            if (contactItem != null) {
                                contactList.add(new Contact(contactItem.zzb(), contactItem.zza()));
                            }
                        }
                    }

                    zzxu[] phoneItems = details.zze();
                    List<Phone> phoneList = new ArrayList<>();

                    if (phoneItems != null) {
                        for (int i = 0; i < phoneItems.length; i++) {
                            zzxu phoneItem = phoneItems[i];

                            if (phoneItem != null) {
                                phoneList.add(new Phone(phoneItem.zza(), phoneItem.zzb(), phoneItem.zzd(), phoneItem.zzc()));
                            }
                        }
                    }

                    List<String> list = details.zzg() != null ? Arrays.asList(((String[])j0_2.h(details.zzg()))) : new ArrayList<>();
                    zzxp[] entryItems = details.zzd();
                    List<Entry> entryList = new ArrayList<>();

                    if (entryItems != null) {
                        for (int i = 0; i < entryItems.length; i++) {
                            zzxp entryItem = entryItems[i];

                            if (entryItem != null) {
                                entryList.add(new Entry(entryItem.zza(), entryItem.zzb()));
                            }
                        }
                    }

                    result = new ParsedResult(summary, organization, title, contactList, phoneList, list, entryList);
                }

                return result;
            default:
                ParsedResult result2 = null;
                @Nullable zzoq details2 = ((zzoz) this.target).zzd();

                if (details2 != null) {
                    @Nullable Summary summary = null;
                    @Nullable zzou name = details2.zza();

                    if (name != null) {
                        summary = new Summary(name.zzb(), name.zzf(), name.zze(), name.zza(), name.zzd(), name.zzc(), name.zzg());
                    }
                    String organization = details2.zzb();
                    String title = details2.zzc();
                    zzov[] contactItems = details2.zzf();
                    List<Contact> contactList = new ArrayList<>();

                    if (contactItems != null) {
                        for (int i = 0; i < contactItems.length; i++) {
                            zzov contactItem = contactItems[i];

                            if (contactItem != null) {
                                contactList.add(new Contact(contactItem.zzb(), contactItem.zza()));
                            }
                        }
                    }

                    zzos[] phoneItems = details2.zze();
                    List<Phone> phoneList = new ArrayList<>();

                    if (phoneItems != null) {
                        for (int i = 0; i < phoneItems.length; i++) {
                            zzos phoneItem = phoneItems[i];

                            if (phoneItem != null) {
                                phoneList.add(new Phone(phoneItem.zza(), phoneItem.zzb(), phoneItem.zzd(), phoneItem.zzc()));
                            }
                        }
                    }

                    List<String> list = details2.zzg() != null ? Arrays.asList(((String[])j0_2.h(details2.zzg()))) : new ArrayList<>();
                    zzon[] entryItems = details2.zzd();
                    List<Entry> entryList = new ArrayList<>();

                    if (entryItems != null) {
                        for (int i = 0; i < entryItems.length; i++) {
                            zzon entryItem = entryItems[i];

                            if (entryItem != null) {
                                entryList.add(new Entry(entryItem.zza(), entryItem.zzb()));
                            }
                        }
                    }

                    result2 = new ParsedResult(summary, organization, title, contactList, phoneList, list, entryList);
                }

                return result2;
        }
    }

    /**
     * getClass() throws NullPointerException when target is null. The method always returns false.
     */
    @Override
    public boolean onMenuItemSelected(menu.MenuModel menuModel, MenuItem menuItem) {
        ((Toolbar)this.target).getClass();
        return false;
    }

    /**
     * Subtracts the right padding from the host width; a width of 400 with padding 16 gives 384.
     */
    @Override
    public int getOverflowOffset() {
        ViewHolderHost viewHolderHost = (ViewHolderHost)this.target;

        return viewHolderHost.width - viewHolderHost.getPaddingRight();
    }

    @Override
    public String getTitle() {
        switch (this.kind) {
            case 21:
                return ((zzyb)this.target).zzl();
            default:
                return ((zzoz)this.target).zzl();
        }
    }

    /**
     * Runs when webview initialization fails: it reports the error and an "sgf" event whose retry
     * number is read before any increment. The count advances only when the flag zzlp is on and
     * initialization has not succeeded, because && skips getAndIncrement otherwise. With a limit
     * of 3, failures at counts 0, 1 and 2 retry, and the fourth failure moves the count to 4
     * without retrying.
     */
    @Override
    public void zza(Throwable t) {
        adsdk.Sdk.instance.errorReporter.zzh(t, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        List<Pair<String, String>> pairList = Arrays.asList(
                new Pair<>("sgf_reason", t.getMessage()),
                new Pair<>("se", "query_g"),
                new Pair<>("ad_format", "BANNER"),
                new Pair<>("rtype", Integer.toString(6)),
                new Pair<>("scar", "true"),
                new Pair<>("sgi_rn", Integer.toString((((SdkState) this.target)).retryCount.get())));
        mlkit.vision.ConfigParam.report(((SdkState) this.target).eventTarget, "sgf", pairList.toArray(new Pair[pairList.size()]));
        int i = SnapshotMetadata.level;
        Logger.logError("Failed to initialize webview for loading SDKCore. ", t);
        boolean canRetry = (Boolean) Settings.instance.flags.zzd(zzbjg.zzlp) && !((SdkState) this.target).initialized.get();

        // Retry the webview initialization while the retry budget allows it.
        if (canRetry && ((SdkState) this.target).retryCount.getAndIncrement() < ((Integer) Settings.instance.flags.zzd(zzbjg.zzlq)).intValue()) {
            ((SdkState) this.target).initializeWebView();
        }
    }

    /**
     * Runs when webview initialization succeeds. When zzlp is off, nothing beyond the log line
     * happens and initialized stays false, so a later failure callback still cannot retry because
     * canRetry also needs that flag.
     */
    @Override
    public void zzb(Object obj) {
        SdkResult unused = (SdkResult) obj;

        int i = SnapshotMetadata.level;
        Logger.logInfo("Initialized webview successfully for SDKCore.");

        if ((Boolean) Settings.instance.flags.zzd(zzbjg.zzlp)) {
            List<Pair<String, String>> pairList = Arrays.asList(new Pair<>("se", "query_g"),
                    new Pair<>("ad_format", "BANNER"),
                    new Pair<>("rtype", Integer.toString(6)),
                    new Pair<>("scar", "true"),
                    new Pair<>("sgi_rn", Integer.toString(((SdkState) this.target).retryCount.get())));
            mlkit.vision.ConfigParam.report(((SdkState) this.target).eventTarget, "sgs", pairList.toArray(new Pair[pairList.size()]));
            ((SdkState) this.target).initialized.set(true);
        }
    }


    /**
     * The wrapper keeps the image's own width and height, and its metadata keeps only the
     * timestamp, with a null first argument and the empty config option.
     */
    public static WrappedImageProxy toWrappedImage(ImageProxy imageProxy) {
        if (imageProxy == null) {
            return null;
        }

        return new WrappedImageProxy(
                imageProxy,
                new Size(imageProxy.getWidth(), imageProxy.getHeight()),
                new MetadataWrapper(new ImageInfo(null, ConfigOption.EMPTY, imageProxy.getImageInfo().getTimestamp()))
        );
    }

    /**
     * Maps each getter to one date field, with zzh() giving the UTC flag; a null input gives null.
     */
    @Nullable
    public static CalendarDateTime toCalendarDateTime(@Nullable zzoo prop) {
        if (prop == null) {
            return null;
        }
        int year = prop.zzf();
        int month = prop.zzd();
        int day = prop.zza();
        int hours = prop.zzb();
        int minutes = prop.zzc();
        int seconds = prop.zze();
        boolean utc = prop.zzh();
        prop.zzg();
        return new CalendarDateTime(year, month, day, hours, minutes, seconds, utc);
    }

    /**
     * Same mapping as toCalendarDateTime for the other date type; the two methods must stay in
     * step.
     */
    @Nullable
    public static CalendarDateTime toCalendarDateTimeV2(@Nullable zzxq prop) {
        if (prop == null) {
            return null;
        }
        int year = prop.zzf();
        int month = prop.zzd();
        int day = prop.zza();
        int hours = prop.zzb();
        int minutes = prop.zzc();
        int seconds = prop.zze();
        boolean utc = prop.zzh();
        prop.zzg();
        return new CalendarDateTime(year, month, day, hours, minutes, seconds, utc);
    }

    /**
     * Each customParameters entry needs both key and value, or it is skipped; for example,
     * [{"key":"prompt","value":"consent"},{"key":"hd"}] adds only prompt to the Bundle in auth.c.
     * Scopes go into the Bundle in auth.b under the provider scopes key. Each block has its own
     * try, so a JSONException in the parameters still lets scopes run.
     */
    public static void applySignInOptions(PluginCall call, androidx.biometric.s_2 auth) {
        JSArray customParameters = call.getArray("customParameters", null);

        if (customParameters != null) {
            try {
                ArrayList parameterList = customParameters.toList();

                for (int i = 0; i < parameterList.size(); i++) {
                    JSObject jsonObject = JSObject.fromJSONObject((JSONObject)parameterList.get(i));
                    String key = jsonObject.getString("key", null);
                    String value = jsonObject.getString("value", null);

                    if (key != null && value != null) {
                        ((Bundle)auth.c).putString(key, value);
                    }
                }
            } catch (JSONException e) {
                // Entries added before the exception stay in the bundle; only the rest of the list
                // is lost.
                Log.e("FirebaseAuthentication", "applySignInOptions failed.", e);
            }
        }

        JSArray scopes = call.getArray("scopes", null);

        if (scopes != null) {
            try {
                // The scope list is copied into a new ArrayList before it is stored, so the bundle
                // does not hold the list that toList() returned.
                ArrayList scopeList = scopes.toList();
                ((Bundle)auth.b).putStringArrayList("com.google.firebase.auth.KEY_PROVIDER_SCOPES", new ArrayList<>(scopeList));
            } catch (JSONException e) {
                Log.e("FirebaseAuthentication", "applySignInOptions failed.", e);
            }
        }
    }

}
