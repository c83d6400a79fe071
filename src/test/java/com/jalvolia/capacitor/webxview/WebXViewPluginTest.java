/*
 * Tests the WebXView plugin through CapacitorHost with overlay WebViews that lay out and load
 * pages. Each test opens overlays with text calls and then checks several things: the printed
 * urlChange events, the call results, the layout params in pixels, and which WebView children sit
 * in the activity's content frame. setUp subscribes to urlChange before every test, so events show
 * up in the output in the order they happen.
 */
package com.jalvolia.capacitor.webxview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.getcapacitor.JSObject;

import examples.CapacitorHost;
import examples.HostWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The HostWebView shadow gives overlays a real frame and runs page start and finish callbacks.
 * Without it, snapshots would be 0x0 and the page events would never be printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class WebXViewPluginTest {

    private CapacitorHost host;

    /**
     * Each test gets a new host and a new activity, with urlChange already subscribed.
     */
    @Before
    public void setUp() throws Exception {
        host = new CapacitorHost();
        host.run("WebXView.addListener {\"eventName\":\"urlChange\"}");
    }

    /**
     * host.run returns a view into the host's output list, and later prints change that list.
     * Copying the result keeps it valid after more lines run.
     */
    private List<String> run(String line) throws Exception {
        return new ArrayList<>(host.run(line));
    }

    /**
     * Builds an event line the same way CapacitorHost prints it: "event", then plugin.name, then
     * the data as JSON.
     */
    private static String event(String id, String url, String source) {
        return "event WebXView.urlChange " + new JSObject().put("id", id).put("url", url).put("source", source);
    }

    /**
     * Only direct WebView children of the content frame are counted, in child order. Other views
     * are skipped.
     */
    private List<WebView> overlays() {
        ViewGroup content = host.controller.get().findViewById(android.R.id.content);
        List<WebView> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                views.add((WebView) content.getChildAt(i));
            }
        }
        return views;
    }

    /**
     * Turns dp into pixels at the activity's density and truncates with the int cast. For example,
     * at density 1.0, 10 dp becomes 10 px.
     */
    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, host.controller.get().getResources().getDisplayMetrics());
    }

    @Test
    public void echoResolvesTheValue() throws Exception {
        assertEquals(Arrays.asList("WebXView.echo -> resolved {\"value\":\"hi\"}"), run("WebXView.echo {\"value\":\"hi\"}"));
    }

    @Test
    public void openPlacesTheOverlayInDpAndReportsItsPageEvents() throws Exception {
        // openInitial is printed before the call resolves, and the page start and finish events
        // come after it. When no height is given, the overlay fills the parent's height.
        assertEquals(Arrays.asList(
                event("instance1", "https://a.test/", "openInitial"),
                "WebXView.open -> resolved {}",
                event("instance1", "https://a.test/", "onPageStarted"),
                event("instance1", "https://a.test/", "onPageFinished")),
                run("WebXView.open {\"url\":\"https://a.test/\",\"x\":10,\"y\":20,\"width\":100}"));
        WebView view = overlays().get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Arrays.asList(px(10), px(20), px(100), FrameLayout.LayoutParams.MATCH_PARENT),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

        // A navigation that the page starts reaches listeners through the overlay's client.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://b.test/");
        // The client's event is the last line in the output, because it was printed outside any
        // run call.
        assertEquals(event("instance1", "https://b.test/", "shouldOverrideUrlLoadingDeprecated"),
                host.output.get(host.output.size() - 1));
    }

    @Test
    public void openWithMarginsInsetsAFullOverlay() throws Exception {
        assertEquals(event("m", "https://a.test/", "openInitial"),
                run("WebXView.openWithMargins {\"url\":\"https://a.test/\",\"left\":1,\"top\":2,\"right\":3,\"bottom\":4,\"id\":\"m\"}").get(0));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlays().get(0).getLayoutParams();
        // Each dp margin is applied on its own side. The -1 width and height mean MATCH_PARENT, so
        // the overlay fills the content frame minus the insets.
        assertEquals(Arrays.asList(px(1), px(2), px(3), px(4), -1, -1), Arrays.asList(params.leftMargin,
                params.topMargin, params.rightMargin, params.bottomMargin, params.width, params.height));
    }

    @Test
    public void idsKeepRegistrationOrderAndAnOpenIdIsReplaced() throws Exception {
        run("WebXView.open {\"url\":\"https://b.test/\",\"id\":\"b\"}");
        run("WebXView.open {\"url\":\"https://a.test/\",\"id\":\"a\"}");
        // Opening "b" again replaces its overlay instead of adding one. The new "b" is registered
        // after "a", so the ids read a, b and there are still two overlays.
        run("WebXView.open {\"url\":\"https://c.test/\",\"id\":\"b\"}");
        assertEquals(Arrays.asList("WebXView.getInstanceIds -> resolved {\"ids\":[\"a\",\"b\"]}"), run("WebXView.getInstanceIds {}"));
        assertEquals(2, overlays().size());

        assertEquals(Arrays.asList("WebXView.close -> resolved {}"), run("WebXView.close {\"id\":\"a\"}"));
        assertEquals(Arrays.asList("WebXView.getInstanceIds -> resolved {\"ids\":[\"b\"]}"), run("WebXView.getInstanceIds {}"));
        // After "a" is closed, the only overlay left is the replacement "b", and it last loaded
        // c.test.
        assertEquals("https://c.test/", shadowOf(overlays().get(0)).getLastLoadedUrl());
    }

    @Test
    public void hideShowAndIsVisible() throws Exception {
        run("WebXView.open {\"url\":\"https://a.test/\"}");
        // hide and show with no id act on the overlay that was opened without an id. hide sets
        // GONE, and isVisible reports the change.
        run("WebXView.hide {}");
        assertEquals(View.GONE, overlays().get(0).getVisibility());
        assertEquals(Arrays.asList("WebXView.isVisible -> resolved {\"visible\":false}"), run("WebXView.isVisible {}"));
        run("WebXView.show {}");
        assertEquals(Arrays.asList("WebXView.isVisible -> resolved {\"visible\":true}"), run("WebXView.isVisible {}"));
    }

    @Test
    public void takeSnapshotResolvesAJpegOfTheOverlaysSize() throws Exception {
        run("WebXView.open {\"url\":\"https://a.test/\",\"width\":100,\"height\":50}");
        String line = run("WebXView.takeSnapshot {\"quality\":90}").get(0);
        String prefix = "WebXView.takeSnapshot -> resolved ";
        assertTrue(line, line.startsWith(prefix));
        // The result JSON holds the JPEG as Base64 in "value". It is decoded back into an image so
        // its size can be measured.
        byte[] jpeg = Base64.decode(new JSONObject(line.substring(prefix.length())).getString("value"), Base64.DEFAULT);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        // The open call gave 100 by 50 dp, so the image must measure px(100) by px(50).
        assertEquals(Arrays.asList(px(100), px(50)), Arrays.asList(image.getWidth(), image.getHeight()));
    }

    @Test
    public void destroyingTheActivityRemovesEveryOverlay() throws Exception {
        run("WebXView.open {\"url\":\"https://a.test/\",\"id\":\"a\"}");
        run("WebXView.open {\"url\":\"https://b.test/\",\"id\":\"b\"}");
        // Destroying the activity takes every overlay out of the content frame, whatever its id.
        run("destroy");
        assertEquals(0, overlays().size());
    }

    @Test
    public void errorPathsReject() throws Exception {
        // A missing url rejects before any view is added. Closing an unknown id, or taking a
        // snapshot of a hidden overlay, also rejects with the messages shown.
        assertEquals(Arrays.asList("WebXView.open -> rejected \"Missing 'url'.\""), run("WebXView.open {\"x\":1}"));
        assertEquals(0, overlays().size());
        assertEquals(Arrays.asList("WebXView.close -> rejected \"on (close) No WebXView found for id: zz\""),
                run("WebXView.close {\"id\":\"zz\"}"));
        run("WebXView.open {\"url\":\"https://a.test/\"}");
        run("WebXView.hide {}");
        assertEquals(Arrays.asList("WebXView.takeSnapshot -> rejected \"Failed to take snapshot: Overlay WebView not visible\""),
                run("WebXView.takeSnapshot {}"));
    }
}
