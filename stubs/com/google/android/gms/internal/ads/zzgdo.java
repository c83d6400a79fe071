// Stand-in for Google Mobile Ads' download store (zzgdo): got for a context and cleared.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzgdo {
    public static zzgdo zzh(Context context) {
        return new zzgdo();
    }

    public void zzj() {
    }
}
