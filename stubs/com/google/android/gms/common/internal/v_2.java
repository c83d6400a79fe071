// Stand-in for Google Play services' telemetry data (v_2), a parcelable.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public abstract class v_2 implements Parcelable {
}
