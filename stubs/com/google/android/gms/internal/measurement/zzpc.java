// Stand-in for Google Play services measurement's zzpc: the static values CapacitorHelper.supply reads.
package com.google.android.gms.internal.measurement;

public final class zzpc {
    public static boolean zzb() { return false; }
    public static long zzal() { return 0L; }
    public static boolean zzM() { return false; }
    public static long zzK() { return 0L; }
    public static boolean zzf() { return false; }
    public static boolean zzy() { return false; }
}
