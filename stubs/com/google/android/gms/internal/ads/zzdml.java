// Stand-in for Google Mobile Ads' internal ad-load listener zzdml.
package com.google.android.gms.internal.ads;

import admodel.AdPayload;

public interface zzdml {
    void zza(AdPayload payload);

    void zzb(String message);
}
