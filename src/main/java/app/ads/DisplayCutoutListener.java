/*
 * Works as the second half of the setup started in ActivityCompatBase, which installs this
 * listener after switching the window to SHORT_EDGES. On each insets pass it first checks
 * preferences. Only while no cutout is stored does it serialize the bounding rects from the insets
 * and save them, so the work happens once per stored value. It then makes sure the window is in
 * NEVER mode and hands the insets to the view's own handling.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.adsinternal.AdsServices;
import util.CodeUtils;

import com.google.android.gms.internal.ads.zzcfv;

import java.util.Locale;

/**
 * Records the display cutout once, then moves the window's cutout mode to NEVER on every insets
 * pass.
 */
public final class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
    
    public final Activity activity;

    public DisplayCutoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        zzcfv appState = AdsServices.INSTANCE.appState;
        if (((AdPreferencesImpl) appState.zzp()).getDisplayCutout() == null) {
            DisplayCutout displayCutout = insets.getDisplayCutout();
            String cutouts = "";
            // With no cutout reported, an empty string is stored instead of leaving null. This
            // makes both this check and ActivityCompatBase's check treat the measurement as done.
            if (displayCutout != null) {
                AdPreferences preferences = appState.zzp();
                // Stored as "left,top,right,bottom" entries separated by "|"
                for (Rect rect : displayCutout.getBoundingRects()) {
                    Locale locale = Locale.US;
                    String bounds = CodeUtils.appendIntTo(rect.bottom, ",",
                            new StringBuilder().append(rect.left).append(",").append(rect.top).append(",").append(rect.right));
                    // The separator is added only once something is already stored, so one rect
                    // gives a single entry and each later rect is prefixed with "|".
                    if (!TextUtils.isEmpty(cutouts)) {
                        cutouts = cutouts.concat("|");
                    }
                    cutouts = cutouts.concat(bounds);
                }
                ((AdPreferencesImpl) preferences).setDisplayCutout(cutouts);
            } else {
                ((AdPreferencesImpl) appState.zzp()).setDisplayCutout("");
            }
        }
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int cutoutMode = params.layoutInDisplayCutoutMode;
        // Attributes are written back only when the mode is not already NEVER. This avoids a
        // setAttributes call and relayout on every pass.
        if (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER != cutoutMode) {
            androidx.activity.t_2.v(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            window.setAttributes(params);
        }
        // Setting a listener replaces the view's own insets handling, so the default handling is
        // called explicitly and its result is returned.
        return view.onApplyWindowInsets(insets);
    }
}
