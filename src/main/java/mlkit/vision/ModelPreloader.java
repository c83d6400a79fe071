/*
 * Shared Callable whose call reads the logger from MobileVisionBase.e and returns null without any
 * other work, so a task running it completes with a null result.
 */
package mlkit.vision;

import com.google.android.gms.common.internal.n_2;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class ModelPreloader implements Callable {
    public static final ModelPreloader INSTANCE;

    @Override
    public final Object call() {
        final n_2 logger = MobileVisionBase.e;
        return null;
    }

    static {
        INSTANCE = new ModelPreloader();
    }
}
