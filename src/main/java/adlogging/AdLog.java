/*
 * Logs ad errors together with their throwable to the Android log under the fixed tag "Ads".
 */
package adlogging;

import android.util.Log;

public final class AdLog {
    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
