/*
 * A background task that pings one target URL through a UrlPinger. The pinger is built from the
 * application context and a key resolved by AdsUtilities. The constructor does all setup, and
 * runTask then picks the delivery path based on whether a callback was supplied.
 */
package app.ads;

import android.content.Context;

import app.adsclient.PingCallback;
import app.adsclient.RequestContext;
import app.adsclient.UrlPinger;
import app.adsinternal.AdsServices;

import com.google.android.gms.internal.ads.zzcgj;
import com.google.android.gms.internal.ads.zzfsv;
import com.google.android.gms.internal.ads.zzhdj;

public final class DeferredTask extends AsyncRunnable {
    
    public final UrlPinger cacheWriter;
    
    public final PingCallback callback;
    
    public final String target;

    public DeferredTask(Context appCtx, String contextKey, String target, PingCallback callback) {
        super();
        AdsServices core = AdsServices.INSTANCE;
        AdsUtilities settings = core.utilities;
        String resolvedKey = settings.resolveKey(appCtx, contextKey);
        this.cacheWriter = new UrlPinger(appCtx, resolvedKey);
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void runTask() {
        // With a callback, the pinger is wrapped in a zzfsv together with the callback's request
        // context and the shared zzcgj.zze executor, which then handles the target. Without one,
        // the pinger is used directly with a null second argument.
        if (this.callback != null) {
            RequestContext requestContext = this.callback.requestContext;
            zzhdj executor = zzcgj.zze;
            (new zzfsv(requestContext, this.cacheWriter, executor, null, null)).zza(this.target);
        } else {
            this.cacheWriter.ping(this.target, null);
        }
    }
}
