/*
 * Creates a Handler bound to the given looper, so the messages it posts run on that looper's
 * thread.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
