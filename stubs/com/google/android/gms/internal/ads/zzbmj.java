// Stand-in for Google Mobile Ads' internal media-view callback zzbmj.
package com.google.android.gms.internal.ads;

import android.widget.ImageView;

public interface zzbmj {
    void zza(ImageView.ScaleType scaleType);
}
