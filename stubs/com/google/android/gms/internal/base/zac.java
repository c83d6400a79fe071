// Stand-in for Google Play services' parcel helper zac.
package com.google.android.gms.internal.base;

import android.os.Parcel;
import android.os.Parcelable;

public final class zac {
    public static void zab(Parcel parcel, Parcelable value) {
        value.writeToParcel(parcel, 0);
    }
}
