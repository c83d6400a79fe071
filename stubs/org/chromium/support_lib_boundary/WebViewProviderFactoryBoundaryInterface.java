// Stand-in for WebView's support-library boundary interface WebViewProviderFactoryBoundaryInterface.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

/**
 * Returns plain Object and String arrays and lists only four calls, fewer than the WebView factory
 * interface.
 */
public interface WebViewProviderFactoryBoundaryInterface {
    Object createWebView(WebView webView);

    String[] getSupportedFeatures();

    Object getProfileStore();

    Object getStatics();
}
