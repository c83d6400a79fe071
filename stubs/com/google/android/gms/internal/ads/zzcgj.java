// Stand-in for Google Mobile Ads' executor holder zzcgj.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcgj {
    public static Executor zzf;
}
