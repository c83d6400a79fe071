/*
 * A camera preview layout that holds the current camera info, the surface or texture
 * implementation in use, its mode and transform, the stream state and an overlay view. The atomic
 * slot lets one stream-state observer be swapped in or out from other threads.
 * shouldUseTextureView picks the texture path only in COMPATIBLE mode.
 */
package preview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import app.adapters.PreviewSurfaceRequest;
import java.util.concurrent.atomic.AtomicReference;
import previewimpl.ImplementationBase;

public abstract class PreviewFrame extends FrameLayout {
    public PreviewSurfaceRequest.CameraInfo cameraInfo;
    public final MeteringMapper meteringMapper = new MeteringMapper();
    public ImplementationBase implementation;
    public ImplementationMode implementationMode;
    public Object previewTransform;
    public Object streamState;
    public final AtomicReference<StreamStateObserver> activeStreamObserver = new AtomicReference<>();
    public View flashOverlay;

    public PreviewFrame(Context context) {
        super(context);
    }

    /**
     * The request is ignored and only the mode decides, so PERFORMANCE always gives false.
     */
    public static boolean shouldUseTextureView(PreviewSurfaceRequest request, ImplementationMode mode) {
        return mode == ImplementationMode.COMPATIBLE;
    }

    public enum ImplementationMode {
        PERFORMANCE,
        COMPATIBLE
    }

    public static final class MeteringMapper {
        public Rect sensorRect;
    }
}
