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

    /**
     * Creates a builder for the given paint; the caller builds it.
     */
    public static PrecomputedText.Params.Builder k(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void t(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    /**
     * Fixed cutout mode 3; v sets any mode and u sets mode 1.
     */
    public static void C(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void v(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void u(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    /**
     * Marks the job as important while the app is in the foreground.
     */
    public static void q(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    /**
     * The job is held until the given network request can be met.
     */
    public static void r(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static int b(AudioManager audioManager) {
        // Reads the minimum volume for stream 3.
        return audioManager.getStreamMinVolume(3);
    }
}
