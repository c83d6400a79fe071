/*
 * Reports to JavaScript whether the app was installed by a known app store. It compares the
 * package manager's installer name against a fixed list of seven store package names and resolves
 * a boolean under "value". echo hands back the string it was given.
 */
package com.jalvolia.capacitor.liveornot;

import android.content.Context;

import app.capacitor.CapacitorHelper;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import liveornot.LiveOrNotImplementation;

import java.util.Arrays;
import java.util.HashSet;

@CapacitorPlugin(
        name = "LiveOrNot"
)
public class LiveOrNotPlugin extends Plugin {

    private LiveOrNotImplementation implementation;

    public LiveOrNotPlugin() {
        this.implementation = new LiveOrNotImplementation();
    }

    @PluginMethod
    public void echo(PluginCall call) {
        // A missing "value" gives null, which is logged and then put back under the same key.
        final String value = call.getString("value", null);

        JSObject ret = new JSObject();
        CapacitorHelper.info("Echo", value);
        ret.put("value", value);
        call.resolve(ret);
    }

    @PluginMethod
    public void isLive(PluginCall call) {
        final Context ctx = getContext();
        final JSObject ret = new JSObject();

        // Resolve the installer package name (e.g. "com.android.vending" from Play Store)
        String installer;
        try {
            // The package manager throws IllegalArgumentException when the given package is not
            // installed. Both catch branches turn any failure into a null installer, which later
            // counts as not from a store.
            installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
        } catch (IllegalArgumentException e) {
            CapacitorHelper.warnWithTag("LiveOrNot", "Unable to resolve installer package name: " + e.getMessage());
            installer = null;
        } catch (Exception e) {
            CapacitorHelper.warnWithTag("LiveOrNot", "Error reading installer package name: " + e.getMessage());
            installer = null;
        }
        CapacitorHelper.info("LiveOrNot", "Installer package: " + (installer == null ? "null" : installer));
        // Installed from a known app store
        boolean isFromStore = installer == null ? false
                : new HashSet<>(Arrays.asList("com.android.vending", "com.amazon.venezia",
                "com.sec.android.app.samsungapps", "com.huawei.appmarket", "com.xiaomi.market", "com.oppo.market",
                "com.vivo.appstore")).contains(installer);

        // isFromStore is true only on an exact string match with one of the seven names. For
        // example, an installer of "com.android.vending" gives true, while a null installer or any
        // other name gives false.
        ret.put("value", isFromStore);
        call.resolve(ret);
    }

}
