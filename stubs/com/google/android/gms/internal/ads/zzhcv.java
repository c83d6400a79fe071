// Stand-in for Google Mobile Ads' internal future callback zzhcv.
package com.google.android.gms.internal.ads;

public interface zzhcv {
    void zza(Throwable t);

    void zzb(Object value);
}
