/*
 * A request that carries a caller-supplied body and headers and logs the response body before
 * normal delivery. zzm supplies an empty map when the headers are null, and zzn returns the body
 * as given. zzs casts the delivered response to String and routes it through zzz. zzz logs the
 * bytes only when network logging is on and the string is non-null, then always calls the
 * inherited zzz.
 */
package app.ads;

import app.adsclient.NetworkEventLogger;
import app.bridge.ObjectWrapper;

import com.google.android.gms.internal.ads.zzata;
import com.google.android.gms.internal.ads.zzauv;

import java.util.Collections;
import java.util.Map;

public final class BodyRequest extends zzauv {
    public final byte[] body;
    public final Map headers;
    public final NetworkEventLogger listener;

    public BodyRequest(NetworkQueue networkQueue, int method, String url, ResponseHolder responseHolder, androidx.biometric.s_2 s2, byte[] body, Map headers, NetworkEventLogger listener) {
        super(method, url, responseHolder, s2);
        this.body = body;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public final Map zzm() throws zzata {
        return this.headers == null ? Collections.EMPTY_MAP : this.headers;
    }

    @Override
    public final byte[] zzn() {
        byte[] data = this.body;
        data = data == null ? null : data;
        return data;
    }
    
    @Override
    public final void zzs(Object object) {
        String response = (String)object;
        zzz(response);
    }

    @Override
    public final void zzz(String str) {
        if (NetworkEventLogger.isEnabled() && str != null) {
            // getBytes uses the platform default charset.
            byte[] body = str.getBytes();
            ObjectWrapper wrapper = new ObjectWrapper(body);
            this.listener.log("onNetworkResponseBody", wrapper);
        }

        super.zzz(str);
    }
}
