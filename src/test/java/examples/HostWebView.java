/*
 * Extends Robolectric's WebView shadow so that overlays get real layout bounds and fire page-load
 * callbacks.
 */
package examples;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's WebView as a device's: it takes the frame its layout gives it (Robolectric's
 * drops it, so the view stays 0x0) and each page it loads starts and finishes, through the client
 * the app installs. It renders no page.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    @RealObject
    private WebView realWebView;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Calls View's own setFrame directly, so the bounds from layout are kept instead of
        // dropped.
        return reflector(ViewFrame.class, realWebView).setFrame(left, top, right, bottom);
    }

    @Override
    @Implementation
    protected void setWebViewClient(WebViewClient client) {
        // The client is stored first, so that the page start and finish callbacks reach it every
        // time a client is installed.
        super.setWebViewClient(client);
        performSuccessfulPageLoadClientCallbacks();
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
