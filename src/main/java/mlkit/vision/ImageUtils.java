/*
 * Holds a shared logger tagged MLKitImageUtils and one shared instance, both created when the
 * class loads.
 */
package mlkit.vision;

import com.google.android.gms.common.internal.n_2;

public final class ImageUtils {
    public static final n_2 LOGGER;
    public static final ImageUtils INSTANCE;

    static {
        final n_2 logger = new n_2("MLKitImageUtils", "");
        LOGGER = logger;
        INSTANCE = new ImageUtils();
    }
}
