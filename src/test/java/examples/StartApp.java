/*
 * Launches the app's launcher activity through Robolectric's lifecycle, the way the tests and
 * hosts start it.
 */
package examples;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way a launcher does: from the package's launch intent, as the manifest resolves it. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity.
        // In that case the next line throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the returned controller's
        // activity is already resumed.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Prints which activity the launch intent resolved to and whether it reached resumed.
     */
    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        System.out.println("Started " + activity.getClass().getName() + ": "
                + (activity.isResumed() ? "resumed" : "not resumed"));
    }
}
