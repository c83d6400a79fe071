package webview;

import com.jalvolia.capacitor.webxview.WebXViewPlugin;

/**
 * Sends overlay load events to the plugin, tagged with the id the overlay was opened under.
 */
public final class PluginEventDispatcher {
    public final int kind;
    public final WebXViewPlugin plugin;
    public final String id;

    public PluginEventDispatcher(WebXViewPlugin plugin, String id, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.id = id;
    }

    public final void dispatch(String url, LoadEvent event) {
        // Kind 0 goes to the plain overlay handler; any other value goes to the margins handler.
        switch (kind) {
            case 0:
                this.plugin.notifyUrlChange(this.id, url, event);
                return;
            default:
                this.plugin.notifyUrlChangeWithMargins(this.id, url, event);
                return;
        }
    }
}
