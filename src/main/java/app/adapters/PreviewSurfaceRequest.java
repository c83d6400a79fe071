/*
 * Describes a request for a preview surface. Through it a caller reaches the camera, the camera's
 * sensor rectangle and its state. The caller can register a stream-state observer on an executor
 * and set an h_2 transformation-info listener that runs on the executor given.
 */
package app.adapters;

import android.graphics.Rect;
import com.getcapacitor.h_2;
import java.util.concurrent.Executor;
import preview.StreamStateObserver;

public interface PreviewSurfaceRequest {
    Camera getCamera();

    void setTransformationInfoListener(Executor executor, h_2 listener);

    interface Camera {
        CameraInfo getCameraInfo();

        CameraState getCameraState();
    }

    interface CameraInfo {
        Rect getSensorRect();
    }

    interface CameraState {
        void addObserver(Executor executor, StreamStateObserver observer);
    }
}
