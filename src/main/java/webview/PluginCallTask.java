/*
 * Defers one of three WebXViewPlugin overlay call handlers until run, chosen by kind: 0 processes
 * the call, 1 resolves it, and any other value completes it. Each handler gets the same plugin,
 * callback id and call.
 */
package webview;

import com.jalvolia.capacitor.webxview.WebXViewPlugin;
import com.getcapacitor.PluginCall;

public final class PluginCallTask implements Runnable {
    public final int kind;
    public final WebXViewPlugin plugin;
    public final String callbackId;
    public final PluginCall call;

    public PluginCallTask(WebXViewPlugin plugin, String callbackId, PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.callbackId = callbackId;
        this.call = call;
    }

    @Override
    public final void run() {
        // Unknown kinds fall through to completeOverlayCall rather than failing.
        switch (this.kind) {
            case 0:
                WebXViewPlugin.processOverlayCall(plugin, this.callbackId, this.call);
                return;
            case 1:
                WebXViewPlugin.resolveOverlayCall(plugin, this.callbackId, this.call);
                return;
            default:
                WebXViewPlugin.completeOverlayCall(plugin, this.callbackId, this.call);
                return;
        }
    }
}
