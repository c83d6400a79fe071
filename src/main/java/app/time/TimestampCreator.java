/*
 * Parcelable creator that rebuilds Timestamps from a parcel and makes correctly typed arrays of
 * them.
 */
package app.time;

import android.os.Parcel;
import android.os.Parcelable;

// Reads a Timestamp back in the order writeToParcel wrote it: seconds, then nanoseconds.
public final class TimestampCreator implements Parcelable.Creator<Timestamp> {
    @Override
    public Timestamp createFromParcel(Parcel source) {
        // Java evaluates arguments left to right, so the long is read before the int; swapping the
        // two reads would misread the parcel.
        return new Timestamp(source.readLong(), source.readInt());
    }

    @Override
    public Timestamp[] newArray(int size) {
        return new Timestamp[size];
    }
}
