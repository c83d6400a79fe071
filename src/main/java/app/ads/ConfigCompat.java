/*
 * Overrides the inherited getMaxVersion. While a config flag is on it returns 0; otherwise it
 * defers to the superclass value for the given context.
 */
package app.ads;

import android.content.Context;

import app.flags.ClientFlags;

import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzbjg;

public final class ConfigCompat extends ActivityCompatBase {

    @Override
    public final int getMaxVersion(Context context) {
        zzbix versionFlag = zzbjg.zzjZ;
        boolean enabled = ((Boolean) ClientFlags.INSTANCE.configStore.zzd(versionFlag)).booleanValue();
        if (enabled) {
            return 0;
        } else {
            return super.getMaxVersion(context);
        }
    }
}
