/*
 * Writes debug-level messages to the Android log under a tag the caller chooses.
 */
package app.adapters;

import android.util.Log;

public final class CameraLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
