/*
 * Base for preview implementations, binding each one to its frame and transform for its whole
 * life. onSurfaceRequested does nothing here, and subclasses may override it to answer a surface
 * request.
 */
package previewimpl;

import app.adapters.PreviewSurfaceRequest;
import com.getcapacitor.h_2;
import preview.PreviewFrame;

public abstract class ImplementationBase {
    public final PreviewFrame frame;
    public final Object previewTransform;

    protected ImplementationBase(PreviewFrame frame, Object previewTransform) {
        this.frame = frame;
        this.previewTransform = previewTransform;
    }

    public void onSurfaceRequested(PreviewSurfaceRequest request, h_2 onSurfaceNotInUse) {
    }
}
