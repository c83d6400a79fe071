// Stand-in for Google Mobile Ads' image store (zzgdp): got for a context and cleared.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzgdp {
    public static zzgdp zza(Context context) {
        return new zzgdp();
    }

    public void zzb(Object value) {
    }
}
