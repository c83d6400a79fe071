// Stand-in for Google Mobile Ads' upload store (zzgdn): got for a context and cleared.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzgdn {
    public static zzgdn zzh(Context context) {
        return new zzgdn();
    }

    public void zzk() {
    }

    public void zzl() {
    }
}
