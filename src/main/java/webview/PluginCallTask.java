package webview;

import com.jalvolia.capacitor.webxview.WebXViewPlugin;
import com.getcapacitor.c0_2;

/**
 * Runs one plugin call step later, chosen by kind.
 */
public final class PluginCallTask implements Runnable {
    public final int kind;
    public final WebXViewPlugin plugin;
    public final String callbackId;
    public final c0_2 call;

    public PluginCallTask(WebXViewPlugin plugin, String callbackId, c0_2 call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.callbackId = callbackId;
        this.call = call;
    }

    @Override
    public final void run() {
        // Kind 0 processes, 1 resolves, any other value completes; all take the same callback id
        // and call.
        switch (this.kind) {
            case 0:
                String callbackId = this.callbackId;
                c0_2 pc = this.call;
                WebXViewPlugin.processOverlayCall(plugin, callbackId , pc);
                return;
            case 1:
                String callbackId_1 = this.callbackId;
                c0_2 pc_1 = this.call;
                WebXViewPlugin.resolveOverlayCall(plugin, callbackId_1 , pc_1);
                return;
            default:
                String callbackId_2 = this.callbackId;
                c0_2 pc_2 = this.call;
                WebXViewPlugin.completeOverlayCall(plugin, callbackId_2, pc_2);
                return;
        }
    }
}
