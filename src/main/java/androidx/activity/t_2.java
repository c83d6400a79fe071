/*
 * Static wrappers over newer Android calls. They build precomputed-text params, read a cutout
 * inset, set window display-cutout modes, configure JobInfo builders, and read the music stream's
 * minimum volume.
 */
package androidx.activity;

import android.app.job.JobInfo;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class t_2 {
    public static void s(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static PrecomputedText.Params.Builder k(TextPaint textPaint) {
        // The Params builder copies its settings from the given TextPaint.
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void t(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    /**
     * Fixed cutout mode ALWAYS; v sets any mode and u sets SHORT_EDGES.
     */
    public static void C(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void v(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void u(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void q(JobInfo.Builder builder) {
        // Marks the job as important while the app is in the foreground.
        builder.setImportantWhileForeground(true);
    }

    public static void r(JobInfo.Builder builder, NetworkRequest networkRequest) {
        // The job will run only while a network matching the given request is available.
        builder.setRequiredNetwork(networkRequest);
    }

    public static int b(AudioManager audioManager) {
        // Returns the lowest volume index allowed for STREAM_MUSIC, which may be above 0.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
