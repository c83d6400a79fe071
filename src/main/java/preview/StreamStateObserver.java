/*
 * An immutable record of the camera info, the stream state and the implementation passed in, so
 * reassigning the frame's fields later does not change what it holds.
 */
package preview;

import app.adapters.PreviewSurfaceRequest;
import previewimpl.ImplementationBase;

public final class StreamStateObserver {
    public final PreviewSurfaceRequest.CameraInfo cameraInfo;
    public final Object streamState;
    public final ImplementationBase implementation;

    public StreamStateObserver(PreviewSurfaceRequest.CameraInfo cameraInfo, Object streamState, ImplementationBase implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
