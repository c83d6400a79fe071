/*
 * Writes a message at info level to Android's log under the tag the caller gives.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
