/*
 * Binder interface of three calls that each take a remote object first. CallbackProxy sends them
 * under codes 1, 2 and 3 in declaration order.
 */
package app.ads;

import android.os.IInterface;

import app.dynamic.RemoteObject;
import app.parcels.ParcelableRequest;

public interface ServiceCallback extends IInterface {

    boolean sendEvent(RemoteObject remoteObject, String name, String value);

    void reset(RemoteObject remoteObject);

    boolean checkPermission(RemoteObject remoteObject, ParcelableRequest request);
}
