// Stand-in for Google Mobile Ads' internal native-ad delegate zzbmz.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface zzbmz {
    void zzdC(Object wrappedScaleType) throws RemoteException;
}
