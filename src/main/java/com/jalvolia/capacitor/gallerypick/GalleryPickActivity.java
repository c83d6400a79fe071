/*
 * Activity that opens the image picker on a fresh start, allowing as many items as the platform
 * reports, and hands the outcome to a result callback.
 */
package com.jalvolia.capacitor.gallerypick;

import adapters.ResultCallback;

import android.os.Build;
import android.os.Bundle;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;

import androidx.activity.o_2;
import androidx.fragment.app.j0_2;

import picker.DefaultMode;
import picker.ImageMediaType;

import result.MediaPickRequest;
import result.ResultLauncher;

public class GalleryPickActivity extends o_2 {
    public static final int NO_RESULT = 0;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ResultLauncher pickMediaLauncher = n(new j0_2(1), new ResultCallback(this, 23));

        // The launcher is obtained on every creation, but the picker launches only when no saved
        // state exists, so a recreated activity does not open it twice.
        if (bundle != null) return;

        int sdkInt = Build.VERSION.SDK_INT;
        // && binds tighter than ||, so API 33+, or API 30 to 32 with R extension 2 or above, uses
        // the system limit; API 31 with extension 1 gets Integer.MAX_VALUE.
        int maxItems = sdkInt >= 33 || sdkInt >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
                ? MediaStore.getPickImagesMaxLimit()
                : Integer.MAX_VALUE;
        MediaPickRequest req = new MediaPickRequest();
        req.mediaType = ImageMediaType.INSTANCE;
        req.maxItems = maxItems;
        req.mode = DefaultMode.INSTANCE;
        pickMediaLauncher.launch(req);
    }
}
