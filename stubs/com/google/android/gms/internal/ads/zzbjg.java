// Stand-in for Google Mobile Ads' flag table zzbjg (the one flag the code reads).
package com.google.android.gms.internal.ads;

public final class zzbjg {
    public static Object zznh;
}
