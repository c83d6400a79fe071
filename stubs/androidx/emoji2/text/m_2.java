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
    public final String eventName;
    public final LoadEvent loadEvent;

    public m_2(OverlayWebView overlay, String eventName, LoadEvent loadEvent, int kind) {
        this.kind = kind;
        this.overlay = overlay;
        this.eventName = eventName;
        this.loadEvent = loadEvent;
    }

    @Override
    public void run() {
        this.overlay.dispatcher.dispatch(this.eventName, this.loadEvent);
    }
}
