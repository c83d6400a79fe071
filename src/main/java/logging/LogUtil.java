/*
 * Writes a message and its throwable to Android's error log under the tag LogUtil.
 */
package logging;

import android.util.Log;

public abstract class LogUtil {
    public static void log(String message, Throwable throwable) {
        Log.e("LogUtil", message, throwable);
    }
}
