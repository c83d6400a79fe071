package webview;

/**
 * Pairs a URL with the overlay it is meant for.
 */
public final class OverlayRequest {
    public final String url;
    public final OverlayWebView overlay;

    public OverlayRequest(String url, OverlayWebView overlay) {
        this.url = url;
        this.overlay = overlay;
    }
}
