/*
 * Records the arrival times of frames whose f field is -1 and logs a warning when they come too
 * quickly. checkFrameFormat keeps the last five times in recentFrameTimes and uses lastWarningTime
 * to space out warnings. Both are instance fields, so each checker tracks only the calls made on
 * it.
 */
package mlkit.vision;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.internal.j0_2;
import com.google.android.gms.common.internal.n_2;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class FrameFormatChecker {
    public static final n_2 LOG;
    public final LinkedList recentFrameTimes;
    public long lastWarningTime;

    static {
        final n_2 logger = new n_2("StreamingFormatChecker", "");
        LOG = logger;
    }

    public FrameFormatChecker() {
        this.recentFrameTimes = new LinkedList();
        this.lastWarningTime = -1L;
    }

    public final void checkFrameFormat(final sf.a_2 frame) {
        // Frames with any other f value return at once and leave the history untouched.
        if (frame.f != -1) {
            return;
        }
        final Long now = SystemClock.elapsedRealtime();
        final LinkedList frameTimes = this.recentFrameTimes;
        frameTimes.add(now);
        // Dropping the oldest entry keeps the list at no more than five times.
        if (frameTimes.size() > 5) {
            frameTimes.removeFirst();
        }
        // Warns when five bitmap frames arrive within five seconds, at most once every five seconds.
        if (frameTimes.size() == 5) {
            final Long oldest = (Long) frameTimes.peekFirst();
            j0_2.h(oldest);
            // Example: times 0, 1000, 2000, 3000 and 4000 ms give 4000 - 0 < 5000, so a warning is
            // logged if none came in the last 5000 ms. A sixth frame at 4500 finds lastWarningTime
            // 4000 and stays silent.
            if (now - oldest < 5000L && (this.lastWarningTime == -1L || now - this.lastWarningTime >= TimeUnit.SECONDS.toMillis(5L))) {
                // lastWarningTime is updated even when the log level check below suppresses the
                // message.
                this.lastWarningTime = now;
                if (Log.isLoggable(LOG.a, Log.WARN)) {
                    Log.w("StreamingFormatChecker", LOG.c("ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit."));
                }
            }
        }
    }
}
