/*
 * Tears down a WebView when run; the WebView clients in this package post it to the overlay's
 * main-thread handler. Action 0, the popup timeout, stops loading before destroying, while every
 * other action only destroys. Each step has its own catch, so a failure, such as on an already
 * destroyed view, is swallowed.
 */
package webview;

import android.webkit.WebView;

public final class WebViewDestroyer implements Runnable {
    public final int action;
    public final WebView webView;

    public WebViewDestroyer(WebView webView, int action) {
        this.action = action;
        this.webView = webView;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                try { this.webView.stopLoading(); } catch (Throwable ignored) {}
                try { this.webView.destroy(); } catch (Throwable ignored) {}
                break;
            case 1:
                try { this.webView.destroy(); } catch (Throwable ignored) {}
                break;
            case 2:
                try { this.webView.destroy(); } catch (Throwable ignored) {}
                break;
            default:
                try { this.webView.destroy(); } catch (Throwable ignored) {}
                break;
        }
    }
}
