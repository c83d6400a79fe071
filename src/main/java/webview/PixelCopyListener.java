/*
 * Finishes a PixelCopy snapshot of the overlay. On success, the copied bitmap is JPEG-compressed
 * at the given quality, Base64-encoded without line breaks, recycled, and returned to the plugin
 * call as the "value" property. On any other result, the failure code is logged and the snapshot
 * is rejected through the callback.
 */
package webview;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.capacitor.CapacitorHelper;
import app.scanner.FirebaseCallback;
import com.getcapacitor.JSObject;

import java.io.ByteArrayOutputStream;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final OverlayWebView overlay;
    public final Bitmap bitmap;
    public final int quality;
    public final FirebaseCallback callback;

    public PixelCopyListener(OverlayWebView overlay, Bitmap bitmap, int quality, FirebaseCallback callback) {
        this.overlay = overlay;
        this.bitmap = bitmap;
        this.quality = quality;
        this.callback = callback;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        if (result == PixelCopy.SUCCESS) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // quality is the JPEG quality in the 0–100 range that Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, this.quality, baos);
            String base64 = android.util.Base64.encodeToString(
                    baos.toByteArray(), 
                    android.util.Base64.NO_WRAP);
            // Recycling after encoding frees the pixel memory, so the bitmap must not be used
            // again after this line.
            bitmap.recycle();
            JSObject ret = new JSObject();
            ret.put("value", base64);
            callback.call.resolve(ret);
            return;
        }
        CapacitorHelper.errorWithTagAndThrowable(
                "WebXView", 
                "takeSnapshot: PixelCopy failed " + result, 
                null);
        callback.rejectSnapshot("PixelCopy failed: " + result);
    }
}
