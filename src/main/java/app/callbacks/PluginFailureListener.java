/*
 * Sends a Play services task failure, together with its PluginCall, to one of six static plugin
 * handlers chosen by kind. Kinds 0 and 1 go to AppUpdatePlugin.g and h, kinds 2 to 4 go to
 * FCMPlugin.h, j and m, and any other kind goes to FCMPlugin.k.
 */
package app.callbacks;

import com.getcapacitor.PluginCall;
import com.getcapacitor.community.fcm.FCMPlugin;
import com.google.android.gms.tasks.OnFailureListener;

import io.sysatix.capacitorjs.plugins.appupdate.AppUpdatePlugin;

public final class PluginFailureListener implements OnFailureListener {
    /**
     * Fixed at construction, so each instance always reaches the same handler.
     */
    public final int kind;
    public final PluginCall call;

    public PluginFailureListener(PluginCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                AppUpdatePlugin.g(this.call, exc);
                return;
            case 1:
                AppUpdatePlugin.h(this.call, exc);
                return;
            case 2:
                FCMPlugin.h(this.call, exc);
                return;
            case 3:
                FCMPlugin.j(this.call, exc);
                return;
            case 4:
                FCMPlugin.m(this.call, exc);
                return;
            default:
                FCMPlugin.k(this.call, exc);
                return;
        }
    }
}
