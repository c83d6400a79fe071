// Stand-in for Google Mobile Ads' flag list (zzbjg): the flags the code reads (clearing offline storage, overlay text).
package com.google.android.gms.internal.ads;

public abstract class zzbjg {
    public static Object zzhn;
    public static Object zznh;
}
