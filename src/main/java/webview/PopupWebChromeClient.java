/*
 * Handles windows that page scripts open from the overlay. onCreateWindow builds a bare popup
 * WebView, hands it to the WebView through the transport message, and arms a timeout that destroys
 * it. The popup's ExternalLinkWebViewClient opens its navigation externally and cancels that
 * timeout. onCloseWindow stops and destroys a window that the page closes. All teardown is posted
 * to the overlay's main-thread handler.
 */
package webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.capacitor.CapacitorHelper;

public final class PopupWebChromeClient extends WebChromeClient {
    public final OverlayWebView overlay;

    public PopupWebChromeClient(OverlayWebView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onCloseWindow(WebView window) {
        try {
            window.stopLoading();
        } catch (Throwable ignored) {
        }
        this.overlay.handler.post(new WebViewDestroyer(window, 1));
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        Handler handler = this.overlay.handler;
        // A one-element array lets ExternalLinkWebViewClient, which is built before the timeout
        // task exists, later read and cancel the same task.
        Runnable[] timeouts = new Runnable[]{null};
        WebView popup = null;
        try {
            Context ctx = view.getContext();
            popup = new WebView(ctx);
            WebSettings s = popup.getSettings();
            s.setJavaScriptEnabled(true);
            WebViewClient client = new ExternalLinkWebViewClient(this, view, timeouts);
            popup.setWebViewClient(client);
            // the popup is torn down if it is still around after 10 seconds
            WebViewDestroyer timeoutNode = new WebViewDestroyer(popup, 0);
            timeouts[0] = timeoutNode;
            handler.postDelayed(timeoutNode, 10000L);
            ((WebView.WebViewTransport)resultMsg.obj).setWebView(popup);
            // sendToTarget delivers the popup to the WebView that asked for it, and returning true
            // reports that a window was created.
            resultMsg.sendToTarget();
            return true;
        } catch (Throwable t) {
            CapacitorHelper.errorWithTagAndThrowable(
                    "WebXView",
                    "onCreateWindow handling failed",
                    t);
            // If the failure comes after the popup exists, its timeout is cancelled and it is
            // destroyed at once. Returning false then tells the WebView that no window was made.
            if (popup != null) {
                Runnable timeout = timeouts[0];
                if (timeout != null) {
                    handler.removeCallbacks(timeout);
                }
                try {
                    popup.destroy();
                } catch (Throwable ignored) {
                }
            }
            return false;
        }
    }
}
