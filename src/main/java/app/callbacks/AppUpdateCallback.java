/*
 * Adapts an e.b_2 callback to two static AppUpdatePlugin handlers. Kind 0 sends the received
 * object to AppUpdatePlugin.c, and any other kind sends it to AppUpdatePlugin.e.
 */
package app.callbacks;

import io.sysatix.capacitorjs.plugins.appupdate.AppUpdatePlugin;

public final class AppUpdateCallback implements e.b_2 {
    public final int kind;
    public final AppUpdatePlugin plugin;

    public AppUpdateCallback(AppUpdatePlugin plugin, int kind) {
        this.kind = kind;
        this.plugin = plugin;
    }

    @Override
    public final void e(Object object) {
        switch (this.kind) {
            case 0:
                // The object is cast to e.a_2, so any other non-null type throws
                // ClassCastException before a handler runs.
                AppUpdatePlugin.c(this.plugin, (e.a_2) object);
                return;
            default:
                AppUpdatePlugin.e(this.plugin, (e.a_2) object);
                return;
        }
    }
}
