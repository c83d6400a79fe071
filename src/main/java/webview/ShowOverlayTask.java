/*
 * Defers an overlay show request so it can run later, for example on the UI thread. The
 * constructor captures the plugin, overlay, activity, context, URL, four Double values, a payload
 * string and the plugin call, and run forwards them all unchanged. kind picks the method: 0 calls
 * runShowOverlay, and any other value calls runShowOverlayWithMargins.
 */
package webview;

import android.app.Activity;
import android.content.Context;

import com.jalvolia.capacitor.webxview.WebXViewPlugin;
import com.getcapacitor.PluginCall;
import host.HostActivity;

public final class ShowOverlayTask implements Runnable {
    public final int kind;
    public final WebXViewPlugin plugin;
    public final OverlayWebView overlay;
    public final Activity activity;
    public final Context context;
    public final String url;
    /**
     * These four values are passed in the same order to both methods, whichever kind is chosen.
     */
    public final Double marginLeft;
    public final Double marginTop;
    public final Double marginRight;
    public final Double marginBottom;
    public final String payload;
    public final PluginCall pluginCall;

    /**
     * The activity parameter is a HostActivity but is kept as a plain Activity.
     */
    public ShowOverlayTask(WebXViewPlugin plugin, OverlayWebView overlay, HostActivity activity, Context context, String url, Double marginLeft, Double marginTop, Double marginRight, Double marginBottom, String payload, PluginCall pluginCall, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.overlay = overlay;
        this.activity = activity;
        this.context = context;
        this.url = url;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.payload = payload;
        this.pluginCall = pluginCall;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebXViewPlugin.runShowOverlay(plugin, overlay, activity, context, url, marginLeft, marginTop, marginRight, marginBottom, this.payload, this.pluginCall);
                return;
            }
            default: {
                WebXViewPlugin.runShowOverlayWithMargins(plugin, overlay, activity, context, url, marginLeft, marginTop, marginRight, marginBottom, this.payload, this.pluginCall);
                return;
            }
        }
    }
}
