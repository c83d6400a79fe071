/*
 * Serves as the WebViewClient of a popup window and never lets the popup load a page itself. A
 * navigation it sees is opened in an external app, the pending popup timeout held in the shared
 * timeouts slot is cancelled, and destruction of the popup is posted to the overlay's main-thread
 * handler. The request-based and string-based callbacks both follow this path.
 */
package webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.capacitor.CapacitorHelper;

public final class ExternalLinkWebViewClient extends WebViewClient {
    public final PopupWebChromeClient owner;
    public final WebView webView;
    public final Runnable[] timeouts;

    public ExternalLinkWebViewClient(PopupWebChromeClient owner, WebView webView, Runnable[] timeouts) {
        this.owner = owner;
        this.webView = webView;
        // timeouts is a one-element array shared with PopupWebChromeClient, which fills slot 0
        // with the timeout task after this client is built.
        this.timeouts = timeouts;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        OverlayWebView overlay = this.owner.overlay;
        Context ctx = this.webView.getContext();
        OverlayWebView.openExternally(overlay, ctx, url);
        Runnable r = this.timeouts[0];
        if (r != null) {
            overlay.handler.removeCallbacks(r);
        }
        // Teardown is posted so that it runs after this callback returns. Returning true keeps the
        // popup from loading the URL itself.
        overlay.handler.post(new WebViewDestroyer(view, 2));
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        OverlayWebView overlay = this.owner.overlay;
        try {
            Context ctx = this.webView.getContext();
            // The try covers reading the context and parsing the string, so a failure is logged
            // and the popup is still torn down below.
            OverlayWebView.openExternally(overlay, ctx, Uri.parse(url));
        } catch (Throwable t) {
            CapacitorHelper.errorWithTagAndThrowable(
                    "WebXView",
                    "Failed to open popup externally",
                    t);
        }
        Runnable r = this.timeouts[0];
        if (r != null) {
            overlay.handler.removeCallbacks(r);
        }
        overlay.handler.post(new WebViewDestroyer(view, 3));
        return true;
    }
}
