// Stand-in for Google Play services' binder proxy base zaa.
package com.google.android.gms.internal.base;

import android.os.Parcel;
import android.os.RemoteException;

public interface zaa {
    Parcel zaa();

    void zad(int code, Parcel data) throws RemoteException;
}
