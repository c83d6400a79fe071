/*
 * Shares one static request queue across all instances and sends requests through it. The first
 * constructor call creates the queue under the lock, choosing VolleyQueues or zzaux.zza by a
 * config flag. Later instances reuse it, so the flag is read only once per process. sendRequest
 * wraps each call in a BodyRequest with a fresh ResponseHolder and error listener, optionally logs
 * it, enqueues it and returns the holder at once. sendRequest depends on the queue, so an instance
 * must have been constructed first, which the constructor guarantees since both branches assign
 * it.
 */
package app.ads;

import android.content.Context;

import app.adsclient.AdsLog;
import app.adsclient.NetworkEventLogger;
import app.events.RequestInfo;
import app.flags.ClientFlags;

import com.google.android.gms.internal.ads.zzata;
import com.google.android.gms.internal.ads.zzatv;
import com.google.android.gms.internal.ads.zzaux;
import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzbjg;

import java.util.HashMap;
import java.util.Map;

public final class NetworkQueue {
    public static zzatv requestQueue;
    public static final Object lock = new Object();

    public NetworkQueue(Context context) {
        // The application context is used when available, so the process-wide queue does not keep
        // a shorter-lived context such as an activity.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = context.getApplicationContext();
        }
        // Without the lock, two threads constructing at once could each see null and create
        // separate queues.
        synchronized (lock) {
            if (requestQueue == null) {
                // zzbjg.zza is given the context before the flag is read, and that order is kept
                // here.
                zzbjg.zza(context);
                zzbix queueFlag = zzbjg.zzfy;
                boolean useCustomQueue = ((Boolean) ClientFlags.INSTANCE.configStore.zzd(queueFlag)).booleanValue();
                if (useCustomQueue) {
                    zzatv queue = VolleyQueues.newRequestQueue(context);
                    requestQueue = queue;
                } else {
                    zzatv queue = zzaux.zza(context, null);
                    requestQueue = queue;
                }
            }
        }
    }

    public final ResponseHolder sendRequest(int method, String url, HashMap<String, String> headers, byte[] body) {
        ResponseHolder responseHolder = new ResponseHolder();
        androidx.biometric.s_2 errorListener = new androidx.biometric.s_2(this, url, responseHolder);
        NetworkEventLogger eventLogger = new NetworkEventLogger();
        BodyRequest bodyRequest = new BodyRequest(this, method, url, responseHolder, errorListener, body, headers, eventLogger);
        if (NetworkEventLogger.isEnabled()) {
            try {
                byte[] requestBody;
                // zzm returns an empty map when no headers were given. It can throw zzata, which
                // is caught below.
                Map requestHeaders = bodyRequest.zzm();
                if (body == null) {
                    requestBody = null;
                } else {
                    requestBody = body;
                }
                if (NetworkEventLogger.isEnabled()) {
                    RequestInfo requestInfo = new RequestInfo(url, "GET", requestHeaders, requestBody, 6);
                    eventLogger.log("onNetworkRequest", requestInfo);
                }
            } catch (zzata e) {
                String message = e.getMessage();
                int logLevel = AdsLogConfig.level;
                AdsLog.logMessage(message);
            }
        }
        requestQueue.zzb(bodyRequest);
        // The holder is returned before the request finishes; the result arrives in it later.
        return responseHolder;
    }
}
