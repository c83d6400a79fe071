/*
 * Bundles many unrelated callbacks behind one object. A constructor stores a target object and a
 * kind number, and most methods cast target to the type they need and work on it. Only the int
 * constructor, then and toJson branch on kind. The other methods rely on the type of target alone,
 * so calling a method on an instance built around a different target throws ClassCastException.
 * The work covered includes crash report flushing, breadcrumb logging, settings parsing, camera
 * session cleanup, live-update channel listing, auth token and storage metadata conversion to
 * JSON, trace record building, billing activity results, profile install logging and deep link
 * forwarding. Target is not final: setEventReceiver replaces it and takeStream clears it.
 */
package app.firebase.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.profileinstaller.ProfileInstallReceiver;

import analytics.AnalyticsEventListener;

import authplugin.AuthPluginResult;

import breadcrumbs.BreadcrumbProvider;

import camera.CaptureSessionImpl;
import camera.CaptureSessionRegistry;

import checks.Checks;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjd;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.storage.StorageMetadata;
import com.google.mlkit.vision.barcode.internal.zzh;

import components.ComponentHolder;

import concurrent.FutureResult;

import counters.CounterEntry;

import crashlytics.BreadcrumbHandler;
import crashlytics.CrashHandler;
import crashlytics.CrashReporter;
import crashlytics.LogTask;
import crashlytics.ReportController;

import dc.o_2;

import deeplink.DeepLinkListener;

import defaults.LegacySettingsTransform;

import function.Mapper;

import futures.AsyncTransform;
import futures.FutureListener;
import futures.FutureUtils;

import handlers.EventHandler;
import handlers.ResultHandler;

import helpers.HelperFactory;

import http.HttpCallback;

import inject.ValueSupplier;

import install.ModuleInstallResult;

import io.sysatix.capacitorjs.plugins.liveupdate.LiveUpdatePlugin;
import io.sysatix.capacitorjs.plugins.liveupdate.e_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import lazy.LazyRef;

import logging.SdkLogger;

import app.time.g_2;

import okhttp3.Response;

import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parsing.ModernSettingsTransform;

import profile.InstallDiagnostics;

import provide.InstanceSource;

import quirks.QuirkRegistry;

import remote.DeepLinkCallback;

import sessions.SessionInfo;

import settings.AppSettings;
import settings.SettingsParser;

import storageplugin.StoragePluginResult;

import surface.SharedSurface;

import time.TimeSource;

import tracing.SessionRecord;
import tracing.TraceRecord;
import tracing.TraceRecordBuilder;

import util.ContextHelper;
import util.ContextHolder;
import util.DateUtils;

public class MultiCallbackAdapter
        implements
        InstanceSource,
        ValueSupplier,
        EventHandler,
        SuccessContinuation,
        HelperFactory,
        AuthPluginResult,
        StoragePluginResult,
        AsyncTransform,
        AnalyticsEventListener,
        BreadcrumbProvider,
        DeepLinkListener,
        InstallDiagnostics,
        ResultHandler,
        HttpCallback,
        e.b_2,
        FutureListener {

    // Selects which of the wrapped behaviours this instance serves.
    public final int kind;
    /**
     * The object each method works on. A method cast against a target of another type throws
     * ClassCastException. It starts null under the (int, boolean) constructor, and it is null
     * again after takeStream.
     */
    public Object target;

    /**
     * Leaves target null. setEventReceiver can fill it later, and until then logBreadcrumb does
     * nothing.
     */
    public MultiCallbackAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 22 and stores only the detector as target.
     */
    public MultiCallbackAdapter(zzh detector, int first, int second) {
        this.kind = 22;
        this.target = detector;
    }

    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores only the callback as target, with kind 2. onShown, onDismissed and onError forward to
     * this callback and do nothing if it is null.
     */
    public MultiCallbackAdapter(HsdpDeepLinkServiceWrapper wrapper, DeepLinkCallback callback) {
        this.kind = 2;
        this.target = callback;
    }

    /**
     * Builds a HashMap target from a set whose elements must be ConfigHolder instances. An element
     * of any other type throws ClassCastException inside the loop, and an empty set leaves the map
     * empty.
     */
    public MultiCallbackAdapter(Set set) {
        this.kind = 0;
        this.target = new HashMap<>();
        for (ConfigHolder holder : (Set<ConfigHolder>) set) {
            HashMap map = (HashMap) target;
            map.put(ConfigKey.class, holder.config);
        }
    }

    /**
     * Besides storing the web view, this turns on third-party cookies for it through the
     * process-wide CookieManager, so the setting takes effect as soon as the adapter is created.
     */
    public MultiCallbackAdapter(SystemWebView webView) {
        this.kind = 20;
        this.target = webView;
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    public MultiCallbackAdapter(int kind) {
        this.kind = kind;
        // Kind 29 takes the SmallDisplaySizeQuirk entry from the quirk registry as target. Every
        // other kind starts target as a counter at 0.
        switch (kind) {
            case 29:
                target = (SmallDisplaySizeQuirk) QuirkRegistry.quirks.get(SmallDisplaySizeQuirk.class);
                return;
            default:
                target = new AtomicInteger(0);
                return;
        }
    }

    /**
     * Kind 17 makes then treat its argument as AppSettings and use this handler's report
     * controller.
     */
    public MultiCallbackAdapter(CrashHandler handler, String label) {
        this.kind = 17;
        this.target = handler;
    }

    /**
     * Produces {"name": name, "parameters": {...}}, with bundle values copied as they are. For
     * example, a bundle a=1 with name "x" gives {"name":"x","parameters":{"a":1}}. A value that
     * JSONObject rejects throws JSONException to the caller.
     */
    public static String toEventJson(Bundle bundle, String name) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        // JSONObject.put removes a key whose value is null, so bundle entries holding null are
        // left out of parameters.
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public Task then(Object obj) {
        // Kind picks the continuation. Kind 8 turns a stored install result into a task, kind 17
        // sends crash reports once settings arrive, and any other kind wraps obj, which must be a
        // List, in a completed task.
        switch (kind) {
            case 8: {
                AtomicReference atomicReference = (AtomicReference) target;
                // An empty reference gives a failed task that carries an API exception built from
                // Status.s, not a result.
                if (atomicReference.get() != null) {
                    return Tasks.forResult((ModuleInstallResult) atomicReference.get());
                }
                return Tasks.forException(new com.google.android.gms.common.api.j(Status.s));
            }
            case 17: {
                AppSettings appSettings = (AppSettings) obj;
                ReportController controller = ((CrashHandler) target).controller;
                Task task;
                // Without settings nothing is sent, but the returned task still completes with a
                // null result, so the chain that follows keeps running.
                if (appSettings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
                    task = Tasks.forResult(null);
                } else {
                    // The combined task completes only after both the report flush and the
                    // submission of all reports succeed, and it fails if either of them fails.
                    task = Tasks.whenAll(ReportController.flushReports(controller),
                            controller.submitter.submitAll(null, controller.worker.executor));
                }
                return task;
            }
            default: {
                List list = (List) obj;
                return Tasks.forResult(list);
            }
        }
    }

    @Override
    public Object createHelper() {
        // Reads the context from the lazy holder's value on every call, so each call returns a new
        // ContextHelper.
        return new ContextHelper(((ContextHolder) ((LazyRef) target).value).context);
    }

    @Override
    public void onFailure(Throwable th) {
        // On failure, releases the session's deferred surfaces while holding the session lock,
        // then marks the session closed and unregisters it.
        CaptureSessionImpl session = (CaptureSessionImpl) target;
        synchronized (session.lock) {
            List list = session.deferredSurfaces;
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((SharedSurface) it.next()).release();
                }
                // Once the list is set to null, a later failure skips the release loop, so the
                // same surfaces are never released twice.
                session.deferredSurfaces = null;
            }
        }
        // State is marked closed outside the session lock. The registry is then told, and the
        // session is removed from the closing set under the registry's own lock.
        session.stateTracker.markClosed();
        CaptureSessionRegistry registry = session.registry;
        registry.onSessionFinished(session);
        synchronized (registry.lock) {
            ((LinkedHashSet) registry.closingSessions).remove(session);
        }
    }

    @Override
    public void onResponse(Object obj) {
        Response response = (Response) obj;
        e_2 callback = (e_2) target;
        // Any exception thrown during parsing or delivery goes to the callback's error path
        // instead of propagating. This includes a JSONException from a body that is not a JSON
        // array of objects.
        try {
            String body = response.s.l();
            // When s0 is set, each array element becomes one channel from its id and name.
            // optString gives an empty string for a missing field.
            if (response.s0) {
                JSONArray bodyArray = new JSONArray(body);
                ah.a_2[] channels = new ah.a_2[bodyArray.length()];
                for (int i = 0; i < bodyArray.length(); i++) {
                    JSONObject channelJson = bodyArray.getJSONObject(i);
                    String id = channelJson.optString("id");
                    String name = channelJson.optString("name");
                    channels[i] = new ah.a_2(id, name);
                }
                LiveUpdatePlugin liveUpdatePlugin = callback.c;
                PluginCall pluginCall = callback.b;
                JSObject jsonObject = new JSObject();
                // Each channel's b() result is added in array order under "channels", and the
                // object is passed to LiveUpdatePlugin.f together with the stored plugin call.
                JSONArray channelArray = new JSArray();
                for (ah.a_2 channel : channels) {
                    channelArray.put(channel.b());
                }
                jsonObject.put("channels", channelArray);
                LiveUpdatePlugin.f(liveUpdatePlugin, pluginCall, jsonObject);
            } else if (response.d == 401) {
                String message = "Unauthorized. " + "Channel Discovery may not be enabled for this app.";
                callback.a(new Exception(message));
            } else {
                callback.a(new Exception(body));
            }
        } catch (Exception e) {
            callback.a(e);
        }
    }

    @Override
    public void fail(Exception exc) {
        // Exceptions passed here reach the same callback error path that onResponse uses.
        e_2 callback = (e_2) target;
        callback.a(exc);
    }

    @Override
    public FutureResult apply(Object obj) {
        // The mapping runs at once on the calling thread, and its result is wrapped in a future
        // that is already complete. An exception thrown by map propagates to the caller; it does
        // not fail the future.
        return FutureUtils.immediateFuture(((Mapper) target).map(obj));
    }

    @Override
    public JSObject toJson() {
        // Kind 10 renders token claims. Every other kind treats target as StorageMetadata.
        switch (kind) {
            case 10:
                JSObject jsonObject = new JSObject();
                o_2 tokenResult = (o_2) target;
                // A null target yields an empty JSObject, not an exception.
                if (tokenResult != null) {
                    Map claims = tokenResult.b;
                    // Each time claim is turned into a long before it is multiplied by 1000, so
                    // the product cannot overflow int; for example, exp 1700000000 becomes
                    // 1700000000000. A missing claim gives 0. The casts require Integer claim
                    // values, so a claim of any other numeric type throws ClassCastException.
                    Integer authTime = (Integer) claims.get("auth_time");
                    jsonObject.put("authTime", (authTime == null ? 0L : authTime.longValue()) * 1000);
                    Integer expirationTime = (Integer) claims.get("exp");
                    jsonObject.put("expirationTime", (expirationTime == null ? 0L : expirationTime.longValue()) * 1000);
                    Integer issuedAtTime = (Integer) claims.get("iat");
                    jsonObject.put("issuedAtTime", (issuedAtTime != null ? issuedAtTime.longValue() : 0L) * 1000);
                    // The nested "firebase" map is looked up once for each provider field. When
                    // the map is absent, both fields get null values.
                    Map map2 = (Map) claims.get("firebase");
                    jsonObject.put("signInProvider", map2 != null ? (String) map2.get("sign_in_provider") : null);
                    Map map3 = (Map) claims.get("firebase");
                    jsonObject.put("signInSecondFactor", map3 != null ? (String) map3.get("sign_in_second_factor") : null);
                    JSObject claimsJson = new JSObject();
                    // Every claim is copied as it is under "claims", so the time claims here keep
                    // their unmultiplied values.
                    for (String key : (Set<String>) claims.keySet()) {
                        claimsJson.put(key, claims.get(key));
                    }
                    jsonObject.put("claims", claimsJson);
                }
                return jsonObject;
            default:
                JSObject jsonObject3 = new JSObject();
                StorageMetadata metadata = (StorageMetadata) target;
                jsonObject3.put("bucket", metadata.b);
                jsonObject3.put("createdAt", DateUtils.toEpochMillis(metadata.f));
                jsonObject3.put("generation", metadata.c);
                jsonObject3.put("md5Hash", metadata.i);
                jsonObject3.put("metadataGeneration", metadata.e);
                // name keeps only the part of the stored path after the last occurrence of
                // character code 47. When there is no occurrence the whole path is used, and a
                // null or empty path gives a null name.
                String name = metadata.a;
                String path = "";
                if (name == null) {
                    name = path;
                }
                if (TextUtils.isEmpty(name)) {
                    name = null;
                } else {
                    int lastIndexOf = name.lastIndexOf(47);
                    if (lastIndexOf != -1) {
                        name = name.substring(lastIndexOf + 1);
                    }
                }
                jsonObject3.put("name", name);
                // Unlike name, path becomes an empty string, not null, when the metadata has no
                // stored path.
                String storedPath = metadata.a;
                if (storedPath != null) {
                    path = storedPath;
                }
                jsonObject3.put("path", path);
                jsonObject3.put("size", metadata.h);
                jsonObject3.put("updatedAt", DateUtils.toEpochMillis(metadata.g));
                // Each optional field is written only when its string is non-empty. This requires
                // the held strings to be non-null; otherwise isEmpty throws NullPointerException.
                String cacheControl = (String) metadata.j.a;
                if (!cacheControl.isEmpty()) {
                    jsonObject3.put("cacheControl", cacheControl);
                }
                String contentDisposition = (String) metadata.k.a;
                if (!contentDisposition.isEmpty()) {
                    jsonObject3.put("contentDisposition", contentDisposition);
                }
                String contentEncoding = (String) metadata.l.a;
                if (!contentEncoding.isEmpty()) {
                    jsonObject3.put("contentEncoding", contentEncoding);
                }
                String contentLanguage = (String) metadata.m.a;
                if (!contentLanguage.isEmpty()) {
                    jsonObject3.put("contentLanguage", contentLanguage);
                }
                String contentType = (String) metadata.d.a;
                if (!contentType.isEmpty()) {
                    jsonObject3.put("contentType", contentType);
                }
                // customMetadata is added only when there is at least one key. An empty key gets a
                // null value in place of its stored one.
                Set keySet = ((Map) metadata.n.a).keySet();
                if (!keySet.isEmpty()) {
                    JSObject customMetadata = new JSObject();
                    Iterator it2 = keySet.iterator();
                    while (it2.hasNext()) {
                        String key = (String) it2.next();
                        customMetadata.put(key, TextUtils.isEmpty(key) ? null : (String) ((Map) metadata.n.a).get(key));
                    }
                    jsonObject3.put("customMetadata", customMetadata);
                }
                return jsonObject3;
        }
    }

    /**
     * This replaces any earlier receiver. The message appears only when debug logging is enabled
     * for the tag.
     */
    @Override
    public void setEventReceiver(BreadcrumbHandler handler) {
        this.target = handler;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Converts the wrapped trace into a TraceRecord and recurses into subtraces by wrapping each
     * one in a new adapter of kind 6, so the recursion is as deep as the subtrace nesting. The
     * duration is measured from n0 to o0 through durationTo.
     */
    public TraceRecord buildTraceProto() {
        TraceRecordBuilder builder = TraceRecord.newBuilder();
        builder.setName(((Trace) target).d);
        builder.setStartTime(((Trace) target).n0.startMicros);
        Trace trace = (Trace) target;
        builder.setDuration(trace.n0.durationTo(trace.o0));
        Iterator it = ((Trace) target).e.values().iterator();
        while (it.hasNext()) {
            CounterEntry counter = (CounterEntry) it.next();
            // Counter values are read once, when the record is built, so later increments do not
            // appear in it.
            builder.putCounter(counter.count.get(), counter.name);
        }
        ArrayList subtraces = ((Trace) target).X;
        if (!subtraces.isEmpty()) {
            Iterator it2 = subtraces.iterator();
            while (it2.hasNext()) {
                builder.addSubtrace(new MultiCallbackAdapter((Trace) it2.next(), 6).buildTraceProto());
            }
        }
        Map attributes = ((Trace) target).getAttributes();
        // copyOnWrite runs before each direct change to the builder's instance. Attribute and
        // session writes therefore go to a private copy, never to a message the builder may
        // already share.
        builder.copyOnWrite();
        TraceRecord.mutableAttributes((TraceRecord) builder.instance).putAll(attributes);
        Trace sessionOwner = (Trace) target;
        List sessions;
        // Copy the non-null sessions under the trace's lock.
        synchronized (sessionOwner.s) {
            ArrayList copy = new ArrayList<>();
            for (SessionInfo session : (List<SessionInfo>) sessionOwner.s) {
                if (session != null) {
                    copy.add(session);
                }
            }
            sessions = Collections.unmodifiableList(copy);
        }
        // Sessions are converted from the unmodifiable copy after the lock is released. When
        // toRecords returns null, no sessions are added.
        SessionRecord[] records = SessionInfo.toRecords(sessions);
        if (records != null) {
            List asList = Arrays.asList(records);
            builder.copyOnWrite();
            TraceRecord.addAllSessions((TraceRecord) builder.instance, asList);
        }
        return (TraceRecord) builder.build();
    }

    @Override
    public void e(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        e.a_2 activityResult = (e.a_2) obj;
        Intent intent = activityResult.b;
        int i = activityResult.a;
        Bundle extras;
        // A null intent leaves extras null. For RESULT_OK they stay null, so the receiver is sent
        // no bundle.
        if (intent == null) {
            extras = null;
        } else {
            extras = intent.getExtras();
        }
        // Any code other than RESULT_OK gets error details added, and a bundle is created if the
        // intent carried none.
        if (i != Activity.RESULT_OK) {
            if (extras == null) {
                extras = new Bundle();
            }
            zzc.zzo("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: " + i);
            extras.putInt("INTERNAL_LOG_ERROR_REASON", zzjd.ERROR_IN_ACTIVITY_RESULT.zza());
            StringBuilder sb = new StringBuilder();
            sb.append("Launch external link flow finished with error resultCode: ");
            sb.append(i);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", sb.toString());
        }
        // The code sent to the receiver comes from zzc.zzi applied to the intent, not from the
        // activity result code, so the two can differ.
        int i2 = zzc.zzi(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.E0;
        if (resultReceiver != null) {
            resultReceiver.send(i2, extras);
        } else {
            zzc.zzo("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
        }
        if (i2 != 0) {
            zzc.zzo("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: " + i2);
        }
        // The proxy activity finishes on every path, whether or not a receiver was present.
        proxyBillingActivityV2.finish();
    }

    /**
     * Hands the stream over once. Target is cleared, so a second call returns null and this
     * adapter keeps no reference to the stream.
     */
    public InputStream takeStream() {
        InputStream inputStream = (InputStream) target;
        this.target = null;
        return inputStream;
    }

    /**
     * Version 3 uses the modern transform. Any other version logs an error and falls back to the
     * legacy transform; for example, version 2 uses the legacy parser. A missing settings_version
     * makes getInt throw JSONException, and target must be a TimeSource.
     */
    public AppSettings parseSettings(JSONObject jsonObject) throws JSONException {
        int version = jsonObject.getInt("settings_version");
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
        }
        SettingsParser transform;
        if (version != 3) {
            transform = new LegacySettingsTransform(19);
        } else {
            transform = new ModernSettingsTransform(19);
        }
        return transform.parse((TimeSource) target, jsonObject);
    }

    @Override
    public Object get() {
        // Reads the holder's current value on each call and passes it through Checks.checkNotNull
        // before returning it.
        g_2 instance = (g_2) ((ComponentHolder) target).value;
        Checks.checkNotNull(instance);
        return instance;
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onProfileResult(int resultCode, Object result) {
        String resultName;
        // Codes with no case here, such as 9, get an empty name.
        switch (resultCode) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                resultName = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, and result must then be a Throwable or null.
        // Other codes are logged at debug level. Either way, the receiver's result code is set to
        // the raw code.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) result);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public void onDismissed(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) target;
        // A null callback skips the call. A RemoteException is logged and swallowed, so the caller
        // carries on.
        if (callback != null) {
            try {
                callback.onDismissed(bundle);
            } catch (RemoteException e) {
                SdkLogger.log("RemoteException in onDismissed", e);
            }
        }
    }

    @Override
    public void onError(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) target;
        // The error event follows the same rules as onDismissed: no callback means no call, and
        // remote failures are only logged.
        if (callback != null) {
            try {
                callback.onError(bundle);
            } catch (RemoteException e) {
                SdkLogger.log("RemoteException in onError", e);
            }
        }
    }

    @Override
    public void onShown(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) target;
        // As in the other forwarders, a RemoteException from onShown never reaches the caller.
        if (callback != null) {
            try {
                callback.onShown(bundle);
            } catch (RemoteException e) {
                SdkLogger.log("RemoteException in onShown", e);
            }
        }
    }

    @Override
    public void logBreadcrumb(Bundle bundle, String str) {
        BreadcrumbHandler handler = (BreadcrumbHandler) target;
        // With no handler registered, the event is dropped without any log.
        if (handler != null) {
            try {
                // The JSON is prefixed with "$A$:"; for example, name "x" with a=1 gives
                // $A$:{"name":"x","parameters":{"a":1}}.
                String event = "$A$:" + toEventJson(bundle, str);
                CrashReporter reporter = handler.reporter;
                // The log task receives the milliseconds elapsed since the reporter's startTime
                // and runs on the common worker, not on the calling thread.
                reporter.workers.commonWorker.submit(new LogTask(reporter, System.currentTimeMillis() - reporter.startTime, event, 0));
            } catch (JSONException unused) {
                // If the event cannot be serialized it is dropped with a warning, and nothing is
                // submitted.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }
}
