/*
 * Sends a task success, together with its PluginCall, to a static plugin handler. Kind 0 goes to
 * AppUpdatePlugin.i and any other kind goes to FCMPlugin.d.
 */
package app.callbacks;

import com.getcapacitor.PluginCall;
import com.getcapacitor.community.fcm.FCMPlugin;
import com.google.android.gms.tasks.OnSuccessListener;

import io.sysatix.capacitorjs.plugins.appupdate.AppUpdatePlugin;

public final class PluginSuccessListener implements OnSuccessListener {
    public final int kind;
    public final PluginCall call;

    public PluginSuccessListener(PluginCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.kind) {
            case 0:
                // The result is cast to Void, so a null result passes and any other non-null
                // object throws ClassCastException.
                AppUpdatePlugin.i(this.call, (Void) object);
                return;
            default:
                FCMPlugin.d(this.call, (Void) object);
                return;
        }
    }
}
