// Stand-in for Google Mobile Ads' flag list (zzbjg): the flag that clears offline storage.
package com.google.android.gms.internal.ads;

public abstract class zzbjg {
    public static Object zzhn;
}
