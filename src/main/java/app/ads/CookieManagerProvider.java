/*
 * Returns the WebView CookieManager for ordinary app processes. It returns null for processes
 * running as uid 0 or 1000, or when the lookup throws.
 */
package app.ads;

import android.os.Process;
import android.webkit.CookieManager;

import app.adsclient.AdsLog;
import app.adsinternal.AdsServices;

public abstract class CookieManagerProvider extends PlatformCompat {
    public final CookieManager getCookieManager() {
        AdsServices services = AdsServices.INSTANCE;
        AdsUtilities utilities = services.utilities;
        int uid = Process.myUid();
        // root (0) and system (1000) processes get no cookie manager
        if (uid != 0 && uid != 1000) {
            CookieManager cookieManager;
            // Any Throwable is caught, so a failed lookup is logged, reported to app state under
            // the "ApiLevelUtil.getCookieManager" tag, and becomes a null return instead of an
            // exception.
            try {
                cookieManager = CookieManager.getInstance();
            } catch (Throwable e) {
                int logLevel = AdsLogConfig.level;
                String message = "Failed to obtain CookieManager.";
                AdsLog.logFailure(message, e);
                services.appState.zzi(e, "ApiLevelUtil.getCookieManager");
                cookieManager = null;
            }
            return cookieManager;
        } else {
            return null;
        }
    }
}
