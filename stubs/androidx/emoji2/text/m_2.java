// Stand-in for an AndroidX emoji2 class under its short form m_2; kind 13 is the Runnable that dispatches an overlay event on the main thread.
package androidx.emoji2.text;

import webview.LoadEvent;
import webview.OverlayWebView;

/**
 * Posted to the main thread (kind 13): hands an event raised off it to the overlay's dispatcher.
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final OverlayWebView overlay;
    public final String url;
    public final LoadEvent loadEvent;

    public m_2(OverlayWebView overlay, String url, LoadEvent loadEvent, int kind) {
        this.kind = kind;
        this.overlay = overlay;
        this.url = url;
        this.loadEvent = loadEvent;
    }

    @Override
    public void run() {
        this.overlay.dispatcher.dispatch(this.url, this.loadEvent);
    }
}
