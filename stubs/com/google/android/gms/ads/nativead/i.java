// Stand-in for Google Mobile Ads' native media view (i): its delegate field.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.internal.ads.zzbmz;

public abstract class i {
    public zzbmz b;
}
