/*
 * Shared failure listener that logs a failed model preload. It passes the exception, the
 * MobileVisionBase tag and a fixed message to the a method of MobileVisionBase.e.
 */
package mlkit.vision;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

public final class PreloadFailureListener implements OnFailureListener {
    public static final PreloadFailureListener INSTANCE;

    @Override
    public final void onFailure(final Exception ex) {
        MobileVisionBase.e.a(ex, "MobileVisionBase", "Error preloading model resource");
    }

    static {
        INSTANCE = new PreloadFailureListener();
    }
}
