// Stand-in for Google Mobile Ads' overlay state (h0_2): its three fields.
package com.google.android.gms.common.api.internal;

public abstract class h0_2 {
    public boolean b;
    public String c;
    public Object d;
}
