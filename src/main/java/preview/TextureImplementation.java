/*
 * The texture-view preview implementation, which adds a detached flag for its surface texture and
 * an atomic slot for a pending frame update.
 */
package preview;

import java.util.concurrent.atomic.AtomicReference;
import previewimpl.ImplementationBase;

public final class TextureImplementation extends ImplementationBase {
    public boolean surfaceTextureDetached;
    public AtomicReference<Object> pendingFrameUpdate;

    public TextureImplementation(PreviewFrame frame, Object previewTransform) {
        super(frame, previewTransform);
    }
}
