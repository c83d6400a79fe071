// Stand-in for Google Mobile Ads' copy of a character matcher (zzgty): zzd(c) matches the one character c.
package com.google.android.gms.internal.ads;

public final class zzgty {
    public final char character;

    private zzgty(char character) {
        this.character = character;
    }

    public static zzgty zzd(char character) {
        return new zzgty(character);
    }
}
