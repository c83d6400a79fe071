/*
 * Client-side binder proxy for ServiceCallback. Each method takes a parcel from zzcZ and writes
 * the remote object first, then its other arguments, in the order the receiver must read them. It
 * sends the parcel under transaction code 1, 2 or 3. sendEvent and checkPermission read a boolean
 * from the reply and recycle it afterward. reset sends through zzdb and reads no reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import app.dynamic.RemoteObject;
import app.parcels.ParcelableRequest;

import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbew;

public final class CallbackProxy extends zzbeu implements ServiceCallback {

    @Override
    public final boolean sendEvent(RemoteObject remoteObject, String name, String value) {
        Parcel data = this.zzcZ();
        zzbew.zze(data, remoteObject);
        data.writeString(name);
        data.writeString(value);
        Parcel reply = this.zzda(1, data);
        boolean result = zzbew.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void reset(RemoteObject remoteObject) {
        Parcel parcel = zzcZ();
        zzbew.zze(parcel, remoteObject);
        zzdb(2, parcel);
    }

    @Override
    public final boolean checkPermission(RemoteObject remoteObject, ParcelableRequest request) {
        Parcel data = this.zzcZ();
        zzbew.zze(data, remoteObject);
        zzbew.zzc(data, request);
        Parcel reply = this.zzda(3, data);
        boolean result = zzbew.zza(reply);
        reply.recycle();
        return result;
    }

    public CallbackProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
