/*
 * Connects the barcode plugin to camera frames, Google scanner flows and image files. Each frame
 * is converted to an sf.a_2 input and passed to the barcodeScanner field, and task listeners
 * deliver the results and close the frame afterwards. The static boundCamera, the camera provider,
 * the preview view, the scanner and the config form shared camera state that stopCamera resets.
 * Frames arriving while barcodeScanner is null are not analysed.
 */
package app.scanner;

import app.adapters.k0_2;
import app.adapters.w1_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.Image;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.camera.lifecycle.LifecycleCamera;

import app.perf.SuccessDispatcher;
import app.perf.FailureDispatcher;

import com.google.android.gms.common.internal.j0_2;
import com.google.android.gms.internal.mlkit_vision_common.zzms;
import com.google.android.gms.internal.mlkit_vision_common.zzmu;
import com.google.mlkit.vision.barcode.internal.zzh;

import g0.m2_2;

import io.sysatix.capacitorjs.plugins.mlkit.barcodescanning.BarcodeScannerPlugin;

import app.callbacks.ProtoIterable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public final class BarcodeScanHandler implements k0_2 {
    /**
     * Static, so it is shared by every instance; stopCamera clears it.
     */
    public static LifecycleCamera boundCamera;

    /**
     * While null, frame analysis is skipped. stopCamera sets it to null.
     */
    public zzh barcodeScanner;

    public androidx.camera.lifecycle.e_2 cameraProvider;

    public final HashMap cache = new HashMap();

    public final BarcodeScannerPlugin plugin;

    public u0.i previewView;
    public ScanConfig scanConfig;

    public boolean torchOn = false;

    public BarcodeScanHandler(BarcodeScannerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void c(w1_2 frame) {
        Image image = frame.b.t();
        // A frame with no media image, or one that arrives when no scanner is set, skips detection
        // entirely.
        if (image != null && this.barcodeScanner != null) {
            int rotation = frame.e.e();
            long currentTimestamp = SystemClock.elapsedRealtime();
            sf.a_2.c(rotation);
            // Any format other than JPEG and YUV_420_888 fails this check.
            j0_2.a("Only JPEG and YUV_420_888 are supported now", image.getFormat() == ImageFormat.JPEG || image.getFormat() == ImageFormat.YUV_420_888);
            sf.a_2 inputImage;
            Image.Plane[] planes = image.getPlanes();
            int imageSize;
            if (image.getFormat() == ImageFormat.JPEG) {
                // For JPEG, the size is the encoded byte count of the single plane.
                imageSize = image.getPlanes()[0].getBuffer().limit();
                j0_2.a("Only JPEG is supported now", image.getFormat() == ImageFormat.JPEG);
                Image.Plane[] jpegPlanes = image.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }

                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                // Rewinds so the copy below starts at byte 0, even if an earlier reader moved the
                // position.
                buffer.rewind();

                byte[] jpegData = new byte[buffer.remaining()];
                buffer.get(jpegData);

                Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // The bitmap is rotated here, so a rotation of 90 produces a bitmap with width and
                // height swapped. A rotation of 0 copies it at the same size.
                if (rotation == 0) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);

                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                }

                inputImage = new sf.a_2(bitmap);
            } else {
                // Rewinds each plane buffer so the scanner reads every plane from its start.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        plane.getBuffer().rewind();
                    }
                }
                int width = image.getWidth();
                int height = image.getHeight();
                inputImage = new sf.a_2(image, width, height, rotation);

                // Estimated as plane 0's limit times 3/2. For example, a limit of 307200 gives
                // 460800.
                imageSize = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }
            int format = image.getFormat();
            int imageHeight = image.getHeight();
            int imageWidth = image.getWidth();
            zzmu.zza(zzms.zzb("vision-common"), format, 5, currentTimestamp, imageHeight, imageWidth, imageSize, rotation);
            int inputWidth = inputImage.c;
            int inputHeight = inputImage.d;
            // The input image's c and d values form the Point handed to the success listener.
            Point originalViewSize = new Point(inputWidth, inputHeight);

            // The frame and its image stay open until detection finishes. The TaskCompleteListener
            // with kind 0 then closes both, whether detection succeeded or failed.
            this.barcodeScanner.j(inputImage).addOnSuccessListener(new ProtoIterable(1, this, originalViewSize)).addOnFailureListener(new FailureDispatcher(this, 4)).addOnCompleteListener(new TaskCompleteListener(0, frame, image));
        }
    }

    public void startGoogleScan(ScannerStateListener scannerStateListener) {
        Context context = plugin.getContext();
        rf.c_2 scanner = new rf.c_2(context, new qf.a_2(0, false));
        // Results reach the listener through the dispatchers with kind 3.
        i0.g_2.q(plugin.getContext()).c(scanner).addOnSuccessListener(new SuccessDispatcher(scannerStateListener, 3)).addOnFailureListener(new FailureDispatcher(scannerStateListener, 3));
    }

    public void startCameraScan(AuthCallback authCallback) {
        Context context = plugin.getContext();
        rf.c_2 scanner = new rf.c_2(context, new qf.a_2(0, false));

        InstallListener listener = new InstallListener(this);

        ArrayList scanners = new ArrayList();
        scanners.add(scanner);

        m2_2 config = new m2_2(scanners, listener);

        // Unlike startGoogleScan, this wraps the scanner in a list with an InstallListener inside
        // an m2_2 config and calls d. Results reach authCallback through the dispatchers with kind
        // 2.
        i0.g_2.q(plugin.getContext()).d(config).addOnSuccessListener(new SuccessDispatcher(authCallback, 2)).addOnFailureListener(new FailureDispatcher(authCallback, 2));
    }

    public void scanImageFile(String path, ScanConfig scanConfig, FirebaseCallback firebaseCallback) throws Exception {
        sf.a_2 image;
        try {
            image = sf.a_2.a(plugin.getContext(), Uri.parse(path));
        } catch (Exception e) {
            // Any load failure is replaced by this fixed message, so callers see only that text.
            throw new Exception("The image could not be loaded.");
        }
        // Builds a new scanner from the config's formats on each call rather than using the
        // barcodeScanner field.
        a0.e_2.u(BarcodeScanHandler.toBarcodeFormats(scanConfig)).j(image).addOnSuccessListener(new SuccessDispatcher(firebaseCallback, 1)).addOnFailureListener(new FailureDispatcher(firebaseCallback, 1));
    }

    public static lf.b_2 toBarcodeFormats(ScanConfig scanConfig) {
        int[] formats = scanConfig.formats;
        // An empty format list becomes a single 0.
        if (formats.length == 0) {
            formats = new int[]{0};
        }
        int format = formats[0];
        for (int i = 1; i < formats.length; i++) {
            // ORs all flags together. For example, formats {1, 32} give 33.
            format |= formats[i];
        }
        return new lf.b_2(format);
    }

    public void stopCamera() {
        this.plugin.getBridge().k.setBackgroundColor(Color.WHITE);
        // Calls e(false) on the bound camera and records torchOn as false. This is skipped when no
        // camera is bound.
        if (boundCamera != null) {
            g0.b_2 camera = (g0.b_2) boundCamera.e();
            camera.e(false);
            this.torchOn = false;
        }
        if (this.cameraProvider != null) {
            this.cameraProvider.a.j();
        }
        this.cameraProvider = null;
        boundCamera = null;
        if (this.previewView != null) {
            ((ViewGroup) this.previewView.getParent()).removeView(this.previewView);
            this.previewView = null;
        }
        // Clearing the scanner makes later frames skip detection in c.
        this.barcodeScanner = null;
        this.scanConfig = null;
        this.cache.clear();
    }
}
