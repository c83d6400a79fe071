/*
 * The surface-view preview implementation; it adds nothing beyond passing the frame and the
 * transform up to ImplementationBase.
 */
package preview;

import previewimpl.ImplementationBase;

public final class SurfaceImplementation extends ImplementationBase {
    public SurfaceImplementation(PreviewFrame frame, Object previewTransform) {
        super(frame, previewTransform);
    }
}
