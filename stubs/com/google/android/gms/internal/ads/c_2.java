// Stand-in for the helper (short form c_2) that reads the SDK extension version the photo-picker check needs.
package com.google.android.gms.internal.ads;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class c_2 {
    /** The R SDK extension version, or 0 below Android 11 where there are none. */
    public static int u() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
