// Stand-in for WebView's support-library boundary interface WebViewProviderBoundaryInterface.
package org.chromium.support_lib_boundary;

/**
 * Declares no methods, unlike the WebView boundary interface, which declares the provider's calls.
 */
public interface WebViewProviderBoundaryInterface {
}
