// Stand-in for Google Mobile Ads' internal overlay-event listener zzgsw.
package com.google.android.gms.internal.ads;

public interface zzgsw {
    void zza(zzgsv event);
}
