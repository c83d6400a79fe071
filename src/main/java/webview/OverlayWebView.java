/*
 * Shows at most one WebView overlay on top of an activity's content frame and reports its URL
 * changes. showOverlay and showWithMargins turn dp values into frame layout params and both end in
 * showWebView. showWebView removes any existing overlay, builds and configures a new WebView, adds
 * it, loads the URL and reports OPEN_INITIAL. The webView and currentUrl fields hold the live
 * overlay, and removeOverlay clears them. The main-thread handler is shared with the popup
 * clients, which post their teardown tasks to it, and dispatchEvent uses it to move events onto
 * that thread.
 */
package webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.emoji2.text.m_2;

import app.capacitor.CapacitorHelper;
import com.getcapacitor.q_2;

public final class OverlayWebView {
    /**
     * The handler is bound to the main looper, so every task posted here runs on the UI thread,
     * where views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This class never sets the dispatcher; while it is null, dispatchEvent drops events.
     */
    public PluginEventDispatcher dispatcher;

    public String currentUrl;

    public WebView webView;

    /**
     * A failure to start the activity, such as no app handling the URI, is logged rather than
     * thrown. NEW_TASK lets the intent start from a context that is not an activity.
     */
    public static void openExternally(final OverlayWebView overlay, final Context context, final Uri uri) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (final Exception t) {
            CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to open externally: " + uri, t);
        }
    }

    /**
     * The float result is truncated, e.g. 10dp at density 2.625 gives 26.25, so 26px.
     */
    public static int dpToPx(final Context context, final float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public final void dispatchEvent(final String url, final LoadEvent loadEvent) {
        final PluginEventDispatcher dispatcher = this.dispatcher;
        if(dispatcher == null) return;
        // On the main thread the event goes straight to the dispatcher. From any other thread, a
        // task built from the same arguments is posted to the handler instead.
        if(Looper.myLooper() == Looper.getMainLooper()) dispatcher.dispatch(url, loadEvent);
        else {
            final m_2 task = new m_2(this, url, loadEvent, 13);
            this.handler.post(task);
        }
    }

    public final void removeOverlay(final Activity activity) {
        // Does nothing when no overlay is shown, which lets showWebView call this unconditionally.
        if (this.webView != null) {
            try {
                // The activity's content frame; a failure to remove is ignored so destroy still
                // runs.
                final FrameLayout frameLayout = activity.findViewById(android.R.id.content);
                frameLayout.removeView(this.webView);
            }
            catch (final Throwable t) {}
            this.webView.destroy();
            this.webView = null;
            this.currentUrl = null;
        }
    }

    public final void showOverlay(final Activity activity, final Context context, final String url, final double x, final double y, final Double widthDp, final Double heightDp) {
        // x and y become the left and top margins in pixels. For example, x = 16 at density 2.0
        // gives a 32px left margin.
        final int left = dpToPx(context, (float) x);
        final int top = dpToPx(context, (float) y);
        // A null, zero or negative size becomes MATCH_PARENT, so the overlay fills the frame on
        // that axis.
        final int width = widthDp != null && widthDp > 0.0 ? dpToPx(context, widthDp.floatValue()) : FrameLayout.LayoutParams.MATCH_PARENT;
        final int height = heightDp != null && heightDp > 0.0 ? dpToPx(context, heightDp.floatValue()) : FrameLayout.LayoutParams.MATCH_PARENT;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        // The empty suffix marks this entry point in the debug log.
        this.showWebView(activity, context, url, layoutParams, "");
    }

    public final void showWebView(final Activity activity, final Context context, final String url, final FrameLayout.LayoutParams layoutParams, final String logSuffix) {
        // This check runs before the old overlay is removed, so a bad URL leaves any current
        // overlay in place.
        if(url == null || url.isEmpty()) throw new IllegalArgumentException("Missing 'url'.");
        // Clearing the previous overlay first keeps only one WebView attached and referenced.
        this.removeOverlay(activity);
        final WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With these two settings on, window.open calls reach PopupWebChromeClient.onCreateWindow
        // instead of navigating this view.
        webView.getSettings().setSupportMultipleWindows(true);
        final WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A fixed mobile Chrome user agent is sent instead of the WebView default.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13; Pixel 7 Pro) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Mobile Safari/537.36");
        webView.setWebChromeClient(new PopupWebChromeClient(this));
        webView.setWebViewClient(new q_2(this, 1));
        this.webView = webView;
        ((FrameLayout)activity.findViewById(android.R.id.content)).addView(this.webView, layoutParams);
        // The view has just been added to the activity's root content FrameLayout, so the
        // layoutParams margins place it within the content area. bringToFront keeps it above views
        // added to that frame earlier.
        this.webView.bringToFront();
        this.currentUrl = url;
        this.webView.loadUrl(url);
        this.dispatchEvent(url, LoadEvent.OPEN_INITIAL);
        CapacitorHelper.debugWithTag("WebXView", "Overlay WebView shown" + logSuffix + ": " + url);
    }

    public final void showWithMargins(final Activity activity, final Context context, final String url, final Double left, final Double top, final Double right, final Double bottom) {
        // Negative margins are clamped to zero before conversion. Each margin must be non-null,
        // because it is unboxed here.
        final int leftPx = dpToPx(context, (float)Math.max(0.0, left));
        final int topPx = dpToPx(context, (float)Math.max(0.0, top));
        final int rightPx = dpToPx(context, (float)Math.max(0.0, right));
        final int bottomPx = dpToPx(context, (float)Math.max(0.0, bottom));
        // The overlay fills the frame and the four margins inset it. For example, left 8 at
        // density 2.0 leaves a 16px gap on the left.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = leftPx;
        layoutParams.topMargin = topPx;
        layoutParams.rightMargin = rightPx;
        layoutParams.bottomMargin = bottomPx;
        this.showWebView(activity, context, url, layoutParams, " (margins)");
    }
}
