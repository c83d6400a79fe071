/*
 * Defers a call to WebXViewPlugin.handleActivityCall. The constructor captures the plugin, URL,
 * plugin call, flags and activity, and run passes them on unchanged, so the call can be queued,
 * for example onto another thread, and performed later.
 */
package webview;

import android.app.Activity;

import com.jalvolia.capacitor.webxview.WebXViewPlugin;
import com.getcapacitor.PluginCall;
import host.HostActivity;

public final class ActivityCallTask implements Runnable {
    public final WebXViewPlugin plugin;
    public final String url;
    public final PluginCall call;
    public final int flags;
    public final Activity activity;

    public ActivityCallTask(WebXViewPlugin plugin, String url, PluginCall call, int flags, HostActivity activity) {
        this.plugin = plugin;
        this.url = url;
        this.call = call;
        this.flags = flags;
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebXViewPlugin.handleActivityCall(plugin, this.url, this.call, this.flags, this.activity);
    }
}
