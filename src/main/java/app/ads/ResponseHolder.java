/*
 * Adds no members and joins zzcgo with zzatx in one type. NetworkQueue returns an instance to the
 * caller and gives the same instance to the request as its response target.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzatx;
import com.google.android.gms.internal.ads.zzcgo;

public final class ResponseHolder extends zzcgo implements zzatx {
}
