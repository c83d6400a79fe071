/*
 * Android helpers: one checks whether the caller is on the main thread, the other turns marshalled
 * Parcel bytes back into an object through a Parcelable creator.
 */
package platform;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

public final class CommonUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Object deserializeFromBytes(byte[] bytes, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the read position at the end, so it is rewound before the
            // creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Recycled in finally, so the pooled parcel goes back even when the creator throws.
            parcel.recycle();
        }
    }
}
