/*
 * Acts on an activity result according to the callback's kind. Only kind 23 does any work: the
 * target is an Activity and the result is a Uri, or null. A null result cancels the activity.
 * Otherwise copyToCache copies the media into the cache folder, and the copy's absolute path goes
 * back as the "path" extra. Every other kind returns without acting.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ResultCallback {
    /**
     * Picks the branch in onActivityResult, and with it the type that target and result must have.
     */
    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onActivityResult(Object result) {
        switch (this.kind) {
            // Kind 23: the photo picker's result for GalleryPickActivity (target), a picked Uri or null.
            case 23:
                // These casts expect kind 23 to be paired with an Activity target and a Uri
                // result; any other pairing throws ClassCastException.
                Activity activity = (Activity) this.target;
                Uri uri = (Uri) result;
                if (uri == null) {
                    activity.setResult(Activity.RESULT_CANCELED);
                } else {
                    // A copy that fails hands back RESULT_OK with no path.
                    Intent data = new Intent();
                    try {
                        data.putExtra("path", copyToCache(activity, uri).getAbsolutePath());
                    } catch (IOException e) {
                        Log.e("GalleryPick", "Couldn't copy the picked media", e);
                    }
                    activity.setResult(Activity.RESULT_OK, data);
                }
                // setResult is called before finish on both branches, so the calling activity
                // receives the result that was set.
                activity.finish();
                return;
            default:
                return;
        }
    }

    /** Copies the media at uri into a new file in the app's cache folder. */
    private static File copyToCache(Activity activity, Uri uri) throws IOException {
        // The content resolver may not know the type, which leaves type null and sends the lookup
        // to the Uri's own name.
        String type = activity.getContentResolver().getType(uri);
        // The extension from the media's type, else from the Uri's own name.
        String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // createTempFile picks a unique name in the cache folder. A null suffix makes it use
        // ".tmp". Example: type image/jpeg gives extension jpg, so the file is named picked…jpg.
        File file = File.createTempFile("picked", extension == null || extension.isEmpty() ? null : "." + extension, activity.getCacheDir());
        // Try-with-resources closes both streams on success and on failure, before the catch block
        // deletes the file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and that case is treated the same as a failed copy.
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
            // The media is copied in 8192-byte chunks until read returns -1; only the n bytes
            // actually read are written each time.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Deleting the partly written file keeps a failed copy out of the cache. Rethrowing
            // makes the caller set RESULT_OK with no path.
            file.delete();
            throw e;
        }
        return file;
    }
}
