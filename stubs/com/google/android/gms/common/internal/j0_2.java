// Stand-in for Google Play services' preconditions (j0_2).
package com.google.android.gms.common.internal;

public final class j0_2 {
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
