/*
 * A logging request: a request with method code 0 whose single zzcgo listener receives both
 * outcomes. Errors reach it through an ErrorForwarder, and successful raw responses through zzc.
 * The constructor logs an "onNetworkRequest" event, zzr parses responses with zzaup.zza, and zzs
 * logs status, headers, a non-2xx error and the body before delivery. Every log call is gated on
 * NetworkEventLogger.isEnabled, so with logging off only parsing and delivery remain.
 */
package app.ads;

import app.adsclient.ErrorEvent;
import app.adsclient.NetworkEventLogger;
import app.bridge.ObjectWrapper;
import app.data.ValueHolder;
import app.events.RequestInfo;
import app.volley.ErrorForwarder;

import com.google.android.gms.internal.ads.zzato;
import com.google.android.gms.internal.ads.zzats;
import com.google.android.gms.internal.ads.zzaty;
import com.google.android.gms.internal.ads.zzaup;
import com.google.android.gms.internal.ads.zzcgo;

import java.util.Map;

public final class LoggingRequest extends zzats {
    public final NetworkEventLogger logger;

    public final zzcgo responseListener;

    public LoggingRequest(String url, zzcgo responseListener) {
        super(0, url, new ErrorForwarder(responseListener,8));
        this.responseListener = responseListener;
        this.logger = new NetworkEventLogger();
        // The early return only skips the log call; both fields are already assigned.
        if (!NetworkEventLogger.isEnabled()) {
            return;
        }
        
        this.logger.log("onNetworkRequest", new RequestInfo(url, "GET", null, null, 6));
    }

    @Override
    public final zzaty zzr(zzato ato) {
        return zzaty.zza(ato, zzaup.zza(ato));
    }

    @Override
    public final void zzs(Object obj) {
        zzato response = (zzato) obj;
        Map<String, String> allHeaders = response.zzc;
        int statusCode = response.zza;
        NetworkEventLogger eventLogger = this.logger;
        eventLogger.getClass();
        if (NetworkEventLogger.isEnabled()) {
            eventLogger.log("onNetworkResponse", new ValueHolder(statusCode, allHeaders, 1));
            // Only codes 200 to 299 count as success. For example, 204 logs no error, while 304 or
            // 404 also log "onNetworkRequestError".
            if (statusCode < 200 || statusCode >= 300) {
                eventLogger.log("onNetworkRequestError", new ErrorEvent(null, 0));
            }
        }
        byte[] data = response.zzb;
        if (NetworkEventLogger.isEnabled()) {
            if (data != null) {
                eventLogger.log("onNetworkResponseBody", new ObjectWrapper(data));
            }
        }
        // The listener receives the response whatever its status and whether or not logging is on.
        this.responseListener.zzc(response);
    }
}
