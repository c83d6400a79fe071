// Stand-in for ML Kit code scanner's parcelable barcode zzoz.
package com.google.android.gms.internal.mlkit_code_scanner;

import android.os.Parcelable;

public abstract class zzoz {
    public static Parcelable.Creator<zzoz> CREATOR;
}
