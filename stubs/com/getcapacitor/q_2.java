// Stand-in for a Capacitor class under its short form q_2; kind 1 is the overlay WebView's WebViewClient.
package com.getcapacitor;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import webview.LoadEvent;
import webview.OverlayWebView;

/**
 * The overlay WebView's client (kind 1): reports each navigation stage of the page to the overlay,
 * and lets the WebView load every URL itself.
 */
public final class q_2 extends WebViewClient {
    public final int kind;
    public final OverlayWebView overlay;

    public q_2(OverlayWebView overlay, int kind) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        this.overlay.dispatchEvent(request.getUrl().toString(), LoadEvent.SHOULD_OVERRIDE_URL_LOADING);
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.overlay.dispatchEvent(url, LoadEvent.SHOULD_OVERRIDE_URL_LOADING_DEPRECATED);
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.overlay.dispatchEvent(url, LoadEvent.ON_PAGE_STARTED);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.overlay.dispatchEvent(url, LoadEvent.ON_PAGE_FINISHED);
    }
}
