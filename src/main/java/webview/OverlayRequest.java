package webview;

/**
 * Pairs the id an overlay was opened under with the overlay.
 */
public final class OverlayRequest {
    public final String id;
    public final OverlayWebView overlay;

    public OverlayRequest(String id, OverlayWebView overlay) {
        this.id = id;
        this.overlay = overlay;
    }
}
