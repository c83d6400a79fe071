// Stand-in for Google Mobile Ads' internal overlay event zzgsv (code and text).
package com.google.android.gms.internal.ads;

public interface zzgsv {
    int zza();

    String zzb();
}
