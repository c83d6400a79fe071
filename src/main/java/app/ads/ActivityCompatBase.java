/*
 * Sets up a one-time measurement of the display cutout for an activity and exposes the device
 * ringer mode. applyWindowFlags runs only when a config flag is on, no cutout is stored in
 * preferences yet, and the activity is not in multi-window mode. It then puts the window in
 * SHORT_EDGES mode and installs a DisplayCutoutListener on the decor view. That listener saves the
 * cutout on a later insets pass and switches the window to NEVER, so the flag check, the
 * preference read and the listener form one sequence.
 */
package app.ads;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.adsinternal.AdsServices;
import app.flags.ClientFlags;

import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzcfv;

public class ActivityCompatBase extends BaseCookieProvider {

    @Override
    public final void applyWindowFlags(Activity activity) {
        zzbix cutoutFlag = zzbjg.zzbW;
        boolean enabled = ((Boolean) ClientFlags.INSTANCE.configStore.zzd(cutoutFlag)).booleanValue();
        if (enabled) {
            zzcfv appState = AdsServices.INSTANCE.appState;
            AdPreferencesImpl preferences = (AdPreferencesImpl) appState.zzp();
            String cutout = preferences.getDisplayCutout();
            // A null value means nothing is stored yet. The listener stores an empty string when
            // no cutout is reported, so that case also skips this setup.
            if (cutout == null) {
                if (!activity.isInMultiWindowMode()) {
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    int cutoutMode = params.layoutInDisplayCutoutMode;
                    // Attributes are reapplied only when the current cutout mode is not SHORT_EDGES.
                    if (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES != cutoutMode) {
                        androidx.activity.t_2.v(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                        window.setAttributes(params);
                    }

                    Window activityWindow = activity.getWindow();
                    View decorView = activityWindow.getDecorView();
                    DisplayCutoutListener listener = new DisplayCutoutListener(activity);
                    // On the next insets pass, the listener stores the cutout and then moves the
                    // window to mode NEVER.
                    decorView.setOnApplyWindowInsetsListener(listener);
                }
            }
        }
    }

    @Override
    public final int getRingerMode(AudioManager audioManager) {
        return androidx.activity.t_2.b(audioManager);
    }
}
