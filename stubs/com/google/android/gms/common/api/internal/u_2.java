// Stand-in for Google Play services' remote call (u_2): runs a call on a client.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface u_2 {
    void accept(Object client, Object source) throws RemoteException;
}
