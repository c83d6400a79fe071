package webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.emoji2.text.m_2;

import app.capacitor.CapacitorHelper;
import com.getcapacitor.q_2;

/**
 * Owns at most one overlay WebView on the activity's content frame; handler posts to the main
 * thread.
 */
public final class OverlayWebView {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PluginEventDispatcher dispatcher;

    public String currentUrl;

    public WebView webView;

    /**
     * Any failure to start the VIEW activity is logged and swallowed.
     */
    public static void openExternally(final OverlayWebView overlay, final Context context, final Uri uri) {
        try {
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
        catch (final Exception t) {
            CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to open externally: " + uri, t);
        }
    }

    /**
     * Unit 1 is dip; the float result is truncated, e.g. 10dp at density 2.625 gives 26.25, so
     * 26px.
     */
    public static int dpToPx(final Context context, final float n) {
        return (int)TypedValue.applyDimension(1, n, context.getResources().getDisplayMetrics());
    }

    public final void dispatchEvent(final String eventName, final LoadEvent loadEvent) {
        final PluginEventDispatcher dispatcher = this.dispatcher;
        // With no dispatcher set, events are dropped.
        if(dispatcher == null) return;
        // On the main thread the event goes out at once; otherwise it is posted there.
        if(Looper.myLooper() == Looper.getMainLooper()) dispatcher.dispatch(eventName, loadEvent);
        else {
            final m_2 task = new m_2(this, eventName, loadEvent, 13);
            this.handler.post(task);
        }
    }

    /**
     * Does nothing when no overlay is shown.
     */
    public final void removeOverlay(final Activity activity) {
        if (this.webView != null) {
            try {
                // android.R.id.content, the activity's content frame; a failure to remove is
                // ignored so destroy still runs.
                final FrameLayout frameLayout = activity.findViewById(16908290);
                frameLayout.removeView(this.webView);
            }
            catch (final Throwable t) {}
            this.webView.destroy();
            this.webView = null;
            this.currentUrl = null;
        }
    }

    public final void showOverlay(final Activity activity, final Context context, final String s, final double n, final double n2, final Double n3, final Double n4) {
        final int dpToPx = dpToPx(context, (float) n);
        final int dpToPx2 = dpToPx(context, (float) n2);
        // A null, zero or negative size becomes -1 (MATCH_PARENT), so the overlay fills the frame
        // on that axis.
        final int width = n3 != null && n3.doubleValue() > 0.0 ? dpToPx(context, n3.floatValue()) : -1;
        final int height = n4 != null && n4.doubleValue() > 0.0 ? dpToPx(context, n4.floatValue()) : -1;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = dpToPx;
        layoutParams.topMargin = dpToPx2;
        // Margins are offsets from the frame's left and top in pixels, after dp conversion.
        this.showWebView(activity, context, s, layoutParams, "");
    }

    public final void showWebView(final Activity activity, final Context context, final String s, final FrameLayout.LayoutParams layoutParams, final String str) {
        // Checked before removeOverlay, so a missing url leaves any current overlay in place.
        if(s == null || s.isEmpty()) throw new IllegalArgumentException("Missing 'url'.");
        // Only one overlay exists at a time; the old one is destroyed before the new one is built.
        this.removeOverlay(activity);
        final WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Needed with multiple-window support for onCreateWindow in PopupWebChromeClient to be
        // called.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        final WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(0);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13; Pixel 7 Pro) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Mobile Safari/537.36");
        webView.setWebChromeClient(new PopupWebChromeClient(this));
        webView.setWebViewClient(new q_2(this, 1));
        // Field and currentUrl are set before loadUrl, so callbacks during loading see the new
        // state.
        this.webView = webView;
        ((FrameLayout)activity.findViewById(16908290)).addView(this.webView, layoutParams);
        this.webView.bringToFront();
        this.currentUrl = s;
        this.webView.loadUrl(s);
        // Sent after loadUrl, and it may come after page events already posted.
        this.dispatchEvent(s, LoadEvent.OPEN_INITIAL);
        CapacitorHelper.debugWithTag("WebXView", "Overlay WebView shown" + str + ": " + s);
    }

    public final void showWithMargins(final Activity activity, final Context context, final String s, final Double n, final Double n2, final Double n3, final Double n4) {
        // Margins must be non-null; unboxing null throws NullPointerException. Negative values
        // clamp to 0.
        final int dpToPx = dpToPx(context, (float)Math.max(0.0, n));
        final int dpToPx2 = dpToPx(context, (float)Math.max(0.0, n2));
        final int dpToPx3 = dpToPx(context, (float)Math.max(0.0, n3));
        final int dpToPx4 = dpToPx(context, (float)Math.max(0.0, n4));
        // Fills the frame; the four margins inset it from each edge.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.leftMargin = dpToPx;
        layoutParams.topMargin = dpToPx2;
        layoutParams.rightMargin = dpToPx3;
        layoutParams.bottomMargin = dpToPx4;
        this.showWebView(activity, context, s, layoutParams, " (margins)");
    }
}
