/*
 * Runs a set of overlay web views over the app's activity, each filed under a string id in one
 * shared list. Each plugin method reads its arguments on the calling thread, then hands the view
 * work to the UI thread with runOnUiThread. There the handler looks up the id, acts on the
 * OverlayWebView, and resolves or rejects the call. The list is guarded by synchronizing on it,
 * because getInstanceIds reads it off the UI thread. Opening records an overlay only after it has
 * been shown, replacing any earlier one with the same id. URL changes reach JavaScript as
 * "urlChange" events built by the two notify methods.
 */
package com.jalvolia.capacitor.webxview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.View;

import app.capacitor.CapacitorHelper;

import app.scanner.FirebaseCallback;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import webview.LoadEvent;
import webview.OverlayRequest;
import webview.OverlayWebView;
import webview.PixelCopyListener;
import webview.PluginEventDispatcher;

@CapacitorPlugin(
        name = "WebXView"
)
public class WebXViewPlugin extends Plugin {
    /**
     * Used whenever a call omits "id", so callers that never pass one all share this single slot.
     */
    private static final String DEFAULT_INSTANCE_ID = "instance1";

    /**
     * Holds at most one entry per id, because the only add happens in replaceInstance right after
     * any entry with that id is dropped. Order is insertion order, and a replaced id moves to the
     * end.
     */
    private final List<OverlayRequest> instances = new ArrayList<>();

    /**
     * Lookup compares each entry's id with the given id and returns the first match, or null
     * when none matches.
     */
    private OverlayRequest findById(String id) {
        // Every access to the list locks on the list itself. That keeps UI-thread handlers and
        // getInstanceIds, which runs on the call's thread, from seeing it mid-change.
        synchronized (this.instances) {
            Iterator<OverlayRequest> iterator = this.instances.iterator();

            OverlayRequest entry;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                entry = iterator.next();
            } while (!entry.id.equals(id));

            return entry;
        }
    }

    /**
     * Removes the first entry whose id equals the given id. An unknown id leaves the list
     * unchanged.
     */
    private void removeById(String id) {
        synchronized (this.instances) {
            int i = 0;

            while (true) {
                if (i < this.instances.size()) {

                    if (!this.instances.get(i).id.equals(id)) {
                        ++i;
                        continue;
                    }

                    // After removing by index, control falls through to the return, so only the
                    // first match goes. The uniqueness kept by replaceInstance means that is the
                    // only one.
                    this.instances.remove(i);
                }

                return;
            }
        }

    }

    /**
     * Closes and drops any overlay already filed under this id, then appends the new one. For
     * example, opening "a" twice removes the first overlay from the activity and leaves a single
     * "a" entry at the end of the list. If closing the old overlay throws, the error is logged and
     * the old entry is still dropped, so the new overlay always takes its place.
     */
    private void replaceInstance(String id, OverlayWebView overlay, Activity activity) {
        synchronized (this.instances) {
            for (int i = 0; i < this.instances.size(); ++i) {
                OverlayRequest entry = this.instances.get(i);
                if (entry.id.equals(id)) {
                    try {
                        entry.overlay.removeOverlay(activity);
                        CapacitorHelper.debugWithTag("WebXView", "Overlay WebView closed");
                    } catch (Throwable e) {
                        CapacitorHelper.warnWithTag("WebXView", "Failed to close previous instance for id " + id + ": " + e.getMessage());
                    }

                    this.instances.remove(i);
                    break;
                }
            }

            this.instances.add(new OverlayRequest(id, overlay));
        }

    }

    @PluginMethod
    public void echo(PluginCall call) {
        final String value = call.getString("value", null);

        JSObject ret = new JSObject();
        CapacitorHelper.info("Echo", value);
        ret.put("value", value);
        call.resolve(ret);
    }

    @Override
    public void handleOnDestroy() {
        // runOnUiThread runs the cleanup at once when already on the UI thread and queues it
        // otherwise, so super.handleOnDestroy may finish before the overlays are removed. With no
        // activity, nothing is removed.
        Activity host = this.getActivity();
        if (host != null) {
            host.runOnUiThread(() -> this.destroyOverlays(host));
        }

        super.handleOnDestroy();
    }

    // Plugin method entry points

    @PluginMethod
    public void open(PluginCall call) {
        final String url = call.getString("url", null);
        final Double x = call.getDouble("x", 0.0);
        final Double y = call.getDouble("y", 0.0);
        // The -1 defaults for width and height are passed unchanged to showOverlay.
        final Double width = call.getDouble("width", -1.0);
        final Double height = call.getDouble("height", -1.0);
        final String id = call.getString("id", DEFAULT_INSTANCE_ID);
        final Activity activity = this.getActivity();
        final Context context = this.getContext();
        final OverlayWebView overlay = new OverlayWebView();
        // The dispatcher gets this plugin and the id. openWithMargins builds it the same way
        // except for the last argument, 1 instead of 0.
        overlay.dispatcher = new PluginEventDispatcher(this, id, 0);

        // The overlay object is built here, but it is shown and registered only on the UI thread,
        // inside openWebView.
        activity.runOnUiThread(() -> this.openWebView(overlay, activity, context, url, x, y, width, height, id, call));
    }

    @PluginMethod
    public void openWithMargins(PluginCall call) {
        final String url = call.getString("url", null);
        final Double left = call.getDouble("left", 0.0);
        final Double top = call.getDouble("top", 0.0);
        final Double right = call.getDouble("right", 0.0);
        final Double bottom = call.getDouble("bottom", 0.0);
        final String id = call.getString("id", DEFAULT_INSTANCE_ID);
        final Activity activity = this.getActivity();
        final Context context = this.getContext();
        final OverlayWebView overlay = new OverlayWebView();
        overlay.dispatcher = new PluginEventDispatcher(this, id, 1);

        // Same flow as open, with four margins in place of position and size. All margins default
        // to 0.
        activity.runOnUiThread(() -> this.openWebViewWithMargins(overlay, activity, context, url, left, top, right, bottom, id, call));
    }

    @PluginMethod
    public void close(PluginCall call) {
        final String id = call.getString("id", DEFAULT_INSTANCE_ID);
        final Activity activity = this.getActivity();

        // The lookup, the removal and the resolve all happen on the UI thread, in closeWebView.
        activity.runOnUiThread(() -> this.closeWebView(id, call, activity));
    }

    @PluginMethod
    public void show(PluginCall call) {
        final String id = call.getString("id", DEFAULT_INSTANCE_ID);
        final Activity activity = this.getActivity();

        activity.runOnUiThread(() -> this.showWebView(id, call));
    }

    @PluginMethod
    public void hide(PluginCall call) {
        final String id = call.getString("id", DEFAULT_INSTANCE_ID);
        final Activity activity = this.getActivity();

        activity.runOnUiThread(() -> this.hideWebView(id, call));
    }

    @PluginMethod
    public void isVisible(PluginCall call) {
        final String id = call.getString("id", DEFAULT_INSTANCE_ID);
        final Activity activity = this.getActivity();

        activity.runOnUiThread(() -> this.checkVisible(id, call));
    }

    @PluginMethod
    public void takeSnapshot(PluginCall call) {
        final Integer quality = call.getInt("quality", 80);
        final String id = call.getString("id", DEFAULT_INSTANCE_ID);
        final Activity activity = this.getActivity();
        // Clamps the quality into 0..100 and uses 80 when it is null. For example, 150 becomes
        // 100, -5 becomes 0, and 80 stays 80.
        final int normalizedQuality = Math.max(0, Math.min(100, quality != null ? quality : 80));

        activity.runOnUiThread(() -> this.captureSnapshot(id, call, normalizedQuality, activity));
    }

    @PluginMethod
    public void getInstanceIds(PluginCall call) {
        final List<String> ids = new ArrayList<>();
        // The ids are copied under the lock so that the JSON array can be built after the lock is
        // released. The order follows the list: insertion order, with replaced ids at the end.
        synchronized (this.instances) {
            Iterator<OverlayRequest> entries = this.instances.iterator();

            while (entries.hasNext()) {
                OverlayRequest r = entries.next();
                ids.add(r.id);
            }
        }

        // JSArray is a JSONArray subclass, so the array can be declared through the base type and
        // still be put into the result.
        JSONArray arr = new JSArray();
        Iterator<String> idIterator = ids.iterator();

        while (idIterator.hasNext()) {
            String idx = idIterator.next();
            arr.put(idx);
        }

        JSObject ret = new JSObject();
        ret.put("ids", arr);
        call.resolve(ret);
    }

    private String toJsSource(LoadEvent e) {
        if (e == null) {
            return "unknown";
        }
        // Strings are chosen by the constant's position, not its name, so reordering LoadEvent
        // changes what JavaScript receives. A null event or any position beyond 4 gives "unknown".
        switch (e.ordinal()) {
            case 0:
                return "openInitial";
            case 1:
                return "shouldOverrideUrlLoading";
            case 2:
                return "shouldOverrideUrlLoadingDeprecated";
            case 3:
                return "onPageStarted";
            case 4:
                return "onPageFinished";
            default:
                return "unknown";
        }
    }

    private void destroyOverlays(Activity activity) {
        try {
            List<OverlayRequest> snapshot;
            // Copying and clearing under the lock empties the registry in one step. The
            // removeOverlay calls below then run on the copy, outside the lock.
            synchronized (this.instances) {
                snapshot = new ArrayList<>(this.instances);
                this.instances.clear();
            }

            Iterator<OverlayRequest> iterator = snapshot.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    OverlayRequest r = iterator.next();

                    try {
                        // Each failure is swallowed individually, so one overlay that throws does
                        // not stop the rest from being removed.
                        r.overlay.removeOverlay(activity);
                        CapacitorHelper.debugWithTag("WebXView", "Overlay WebView closed");
                    } catch (Throwable e) {
                    }
                }

                return;
            }
        } catch (Throwable e) {
        }

    }

    private void closeWebView(String id, PluginCall call, Activity activity) {
        OverlayRequest entry = this.findById(id);
        if (entry == null) {
            call.reject("on (close) No WebXView found for id: " + id, null, null, null);
        } else {
            try {
                // The entry is unregistered only after removeOverlay returns. If it throws, the id
                // stays in the list and close can be called again.
                entry.overlay.removeOverlay(activity);
                CapacitorHelper.debugWithTag("WebXView", "Overlay WebView closed");
                this.removeById(id);
                call.resolve();
            } catch (Throwable e) {
                CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to close WebView", e);
                String msg = e.getMessage() != null ? e.getMessage() : "Unknown error";
                call.reject("Failed to close WebView: " + msg, null, null, null);
            }
        }

    }

    private void openWebView(OverlayWebView overlay, Activity activity, Context context, String url, Double x, Double y, Double width, Double height, String id, PluginCall call) {
        try {
            // A null x or y falls back to 0. width and height pass through as they are, nulls
            // included.
            double fx = x != null ? x : 0.0;
            double fy = y != null ? y : 0.0;
            overlay.showOverlay(activity, context, url, fx, fy, width, height);
            // Registration follows a successful show. If showOverlay throws, nothing is recorded
            // and an existing overlay with the same id stays in place.
            this.replaceInstance(id, overlay, activity);
            call.resolve();
        } catch (IllegalArgumentException e) {
            CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to show WebView: " + e.getMessage(), e);
            // An IllegalArgumentException message is passed to JavaScript as it is. Any other
            // throwable gets a "Failed to show WebView: " prefix, with "Unknown error" used when
            // it has no message.
            call.reject(e.getMessage(), null, null, null);
        } catch (Throwable e) {
            CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to show WebView", e);
            String msg = e.getMessage() != null ? e.getMessage() : "Unknown error";
            call.reject("Failed to show WebView: " + msg, null, null, null);
        }

    }

    private void openWebViewWithMargins(OverlayWebView overlay, Activity activity, Context context, String url, Double left, Double top, Double right, Double bottom, String id, PluginCall call) {
        try {
            double fl = left != null ? left : 0.0;
            double ft = top != null ? top : 0.0;
            double fr = right != null ? right : 0.0;
            double fb = bottom != null ? bottom : 0.0;
            // Every null margin falls back to 0 before it reaches showWithMargins. Registration
            // and rejection then follow the same rules as openWebView.
            overlay.showWithMargins(activity, context, url, fl, ft, fr, fb);
            this.replaceInstance(id, overlay, activity);
            call.resolve();
        } catch (IllegalArgumentException e) {
            CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to show WebView with margins: " + e.getMessage(), e);
            call.reject(e.getMessage(), null, null, null);
        } catch (Throwable e) {
            CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to show WebView with margins", e);
            String msg = e.getMessage() != null ? e.getMessage() : "Unknown error";
            call.reject("Failed to show WebView with margins: " + msg, null, null, null);
        }

    }

    /**
     * Sends a "urlChange" event whose payload holds the id, the url and the source name produced
     * by toJsSource.
     */
    public void notifyUrlChange(String id, String url, LoadEvent source) {
        JSObject data = new JSObject();
        data.put("id", id);
        data.put("url", url);
        data.put("source", this.toJsSource(source));
        this.notifyListeners("urlChange", data);
    }

    private void showWebView(String id, PluginCall call) {
        OverlayRequest entry = this.findById(id);
        if (entry == null) {
            call.reject("on (show) No WebXView found for id: " + id, null, null, null);
        } else {
            try {
                OverlayWebView overlay = entry.overlay;
                if (overlay.webView != null) {
                    overlay.webView.setVisibility(View.VISIBLE);
                    // bringToFront moves the view to the top of its parent's drawing order, so it
                    // is drawn above its siblings again. A null webView is only logged, and the
                    // call still resolves.
                    overlay.webView.bringToFront();
                    CapacitorHelper.debugWithTag("WebXView", "Overlay WebView set to VISIBLE");
                } else {
                    CapacitorHelper.debugWithTag("WebXView", "show() called but overlay WebView is null");
                }

                call.resolve();
            } catch (Throwable e) {
                CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to show WebView", e);
                String msg = e.getMessage() != null ? e.getMessage() : "Unknown error";
                call.reject("Failed to show WebView: " + msg, null, null, null);
            }
        }

    }

    /**
     * Emits the same event name and the same payload as notifyUrlChange, so listeners cannot tell
     * which of the two sent it.
     */
    public void notifyUrlChangeWithMargins(String id, String url, LoadEvent source) {
        JSObject data = new JSObject();
        data.put("id", id);
        data.put("url", url);
        data.put("source", this.toJsSource(source));
        this.notifyListeners("urlChange", data);
    }

    private void hideWebView(String id, PluginCall call) {
        OverlayRequest entry = this.findById(id);
        if (entry == null) {
            call.reject("on (hide) No WebXView found for id: " + id, null, null, null);
        } else {
            try {
                OverlayWebView overlay = entry.overlay;
                if (overlay.webView != null) {
                    // GONE also takes the view out of layout, not just out of sight. checkVisible
                    // then reports false until show is called.
                    overlay.webView.setVisibility(View.GONE);
                    CapacitorHelper.debugWithTag("WebXView", "Overlay WebView set to GONE");
                } else {
                    CapacitorHelper.debugWithTag("WebXView", "hide() called but overlay WebView is null");
                }

                call.resolve();
            } catch (Throwable e) {
                CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to hide WebView", e);
                String msg = e.getMessage() != null ? e.getMessage() : "Unknown error";
                call.reject("Failed to hide WebView: " + msg, null, null, null);
            }
        }

    }

    private void checkVisible(String id, PluginCall call) {
        OverlayRequest entry = this.findById(id);
        if (entry == null) {
            call.reject("on (isVisible) No WebXView found for id: " + id, null, null, null);
        } else {
            try {
                OverlayWebView overlay = entry.overlay;
                // Only VISIBLE counts as visible. A null webView, INVISIBLE and GONE all give
                // false.
                boolean visible = overlay.webView != null && overlay.webView.getVisibility() == View.VISIBLE;
                JSObject ret = new JSObject();
                ret.put("visible", visible);
                call.resolve(ret);
            } catch (Throwable e) {
                CapacitorHelper.errorWithTagAndThrowable("WebXView", "Failed to get visibility", e);
                String msg = e.getMessage() != null ? e.getMessage() : "Unknown error";
                call.reject("Failed to get visibility: " + msg, null, null, null);
            }
        }

    }

    private void captureSnapshot(String id, PluginCall call, int quality, Activity activity) {
        OverlayRequest entry = this.findById(id);
        if (entry == null) {
            call.reject("on (snapshot) No WebXView found for id: " + id, null, null, null);
        } else {
            OverlayWebView overlay = entry.overlay;
            // Failures go through rejectSnapshot on this object. The fallback path resolves
            // through its call field, and the object is also handed to PixelCopyListener.
            FirebaseCallback snapshot = new FirebaseCallback(call, 3);

            try {
                if (overlay.webView == null) {
                    CapacitorHelper.debugWithTag("WebXView", "takeSnapshot: overlay WebView is null");
                    snapshot.rejectSnapshot("Overlay WebView is null");
                    return;
                }

                // A snapshot needs a visible view, so one hidden with hide is rejected here rather
                // than captured.
                if (overlay.webView.getVisibility() != View.VISIBLE) {
                    CapacitorHelper.debugWithTag("WebXView", "takeSnapshot: overlay WebView not visible");
                    snapshot.rejectSnapshot("Overlay WebView not visible");
                    return;
                }

                int w = overlay.webView.getWidth();
                int h = overlay.webView.getHeight();
                // A view that has not been laid out yet reports a zero width or height and is
                // rejected below as "Invalid dimensions".
                if (w > 0 && h > 0) {
                    try {
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        int[] loc = new int[2];
                        overlay.webView.getLocationInWindow(loc);
                        // The source rectangle is the view's area in window coordinates. For
                        // example, a 1080x1500 view at (0, 200) copies the rectangle (0, 200,
                        // 1080, 1700).
                        Rect srcRect = new Rect(loc[0], loc[1], loc[0] + w, loc[1] + h);
                        // PixelCopy delivers its result later, through PixelCopyListener on the
                        // main looper, so this path leaves the call unresolved when it returns.
                        // The listener receives the bitmap and the quality.
                        PixelCopy.request(activity.getWindow(), srcRect, bitmap, new PixelCopyListener(overlay, bitmap, quality, snapshot), new Handler(Looper.getMainLooper()));
                    } catch (Exception e) {
                        // Fall back to drawing the view into a software canvas
                        CapacitorHelper.errorWithTagAndThrowable("WebXView", "takeSnapshot: PixelCopy exception", e);
                        // Switching to a software layer lets draw() render into the plain Canvas.
                        // Afterwards the view is set to a hardware layer, whatever type it had
                        // before.
                        overlay.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // JPEG has no alpha, so this keeps unpainted areas white.
                        canvas.drawColor(Color.WHITE);
                        int scrollX = overlay.webView.getScrollX();
                        int scrollY = overlay.webView.getScrollY();
                        canvas.save();
                        // Translating by the negative scroll places the content currently on
                        // screen at the bitmap origin. For example, with scrollY 500 and h 1500,
                        // the clip keeps content rows 500 to 2000.
                        canvas.translate(-scrollX, -scrollY);
                        canvas.clipRect(scrollX, scrollY, scrollX + w, scrollY + h);
                        overlay.webView.draw(canvas);
                        canvas.restore();
                        overlay.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        // NO_WRAP returns the JPEG as a single line without line breaks.
                        String base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                        // This path recycles its bitmap after encoding. In the PixelCopy path, the
                        // bitmap is handed to the listener instead.
                        bitmap.recycle();
                        JSObject result = new JSObject();
                        result.put("value", base64);
                        snapshot.call.resolve(result);
                    }

                    // Both capture paths return here, so the rejection below happens only when the
                    // width or the height is 0 or less.
                    return;
                }

                CapacitorHelper.debugWithTag("WebXView", "takeSnapshot: invalid dimensions " + w + "x" + h);
                snapshot.rejectSnapshot("Invalid dimensions");
            } catch (OutOfMemoryError e) {
                CapacitorHelper.errorWithTagAndThrowable("WebXView", "takeSnapshot: OutOfMemoryError", e);
                snapshot.rejectSnapshot("Out of memory");
            } catch (Throwable e) {
                CapacitorHelper.errorWithTagAndThrowable("WebXView", "takeSnapshot: unexpected error", e);
                snapshot.rejectSnapshot("Unexpected error: " + e.getMessage());
            }

        }
    }
}
