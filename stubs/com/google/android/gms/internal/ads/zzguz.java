// Stand-in for Google Mobile Ads' copy of a string splitter (zzguz): zza(matcher) splits on the matched character, zzg(text) gives the parts.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class zzguz {
    private final zzgty separator;

    private zzguz(zzgty separator) {
        this.separator = separator;
    }

    public static zzguz zza(zzgty separator) {
        return new zzguz(separator);
    }

    public List<String> zzg(CharSequence text) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) == separator.character) {
                parts.add(text.subSequence(start, index).toString());
                start = index + 1;
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }
}
