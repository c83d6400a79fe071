/*
 * Holds an AppUpdatePlugin reference under the la.a_2 interface and adds no methods.
 */
package app.callbacks;

import io.sysatix.capacitorjs.plugins.appupdate.AppUpdatePlugin;

public final class AppUpdatePluginHolder implements la.a_2 {
    public final AppUpdatePlugin plugin;

    public AppUpdatePluginHolder(AppUpdatePlugin plugin) {
        this.plugin = plugin;
    }
}
