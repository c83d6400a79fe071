/*
 * Callback that receives a PreviewSurfaceRequest when a preview surface is requested.
 */
package app.adapters;

public interface SurfaceRequestListener {
    void onSurfaceRequested(PreviewSurfaceRequest request);
}
