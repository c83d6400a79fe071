// Stand-in for AndroidX's activity-result contracts (short form j0_2); kind 1 is the photo-picker contract.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;

import picker.ImageMediaType;

import result.MediaPickRequest;

public final class j0_2 {
    public final int a;

    public j0_2(int kind) {
        this.a = kind;
    }

    /** The system photo picker where the platform has one, else the document picker. */
    public Intent createIntent(Context context, MediaPickRequest request) {
        String type = request.mediaType instanceof ImageMediaType ? "image/*" : "*/*";
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33 || sdkInt >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES).setType(type);
            // The platform takes a maximum only above one.
            if (request.maxItems > 1) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, request.maxItems);
            }
            return intent;
        }
        return new Intent(Intent.ACTION_OPEN_DOCUMENT).setType(type);
    }

    /** The picked Uri, or null when nothing was picked. */
    public Uri parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        if (intent.getData() == null && intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
            return intent.getClipData().getItemAt(0).getUri();
        }
        return intent.getData();
    }
}
