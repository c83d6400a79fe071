/*
 * Runs plugin calls against a real Bridge built on the launched activity. It parses each text line
 * either into a host command or into a plugin call or listener. It then idles the main looper, so
 * any work the plugins posted has run before the line's output is returned. All printed lines go
 * into one shared output list, and each run returns only the slice written by its own line.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

/**
 * Does the Capacitor bridge's part on the app's launcher activity: loads plugins by their
 * {@code @CapacitorPlugin} name and runs calls as the web side sends them, one a line:
 * {@code Plugin.method {json options}}. {@code Plugin.addListener {"eventName":"x"}} listens for
 * an event; {@code destroy} destroys the activity; {@code picker <file>} or {@code picker cancel}
 * answers the system picker that the activity last started for a result (see {@link #answerPicker});
 * {@code installer <package>} (or {@code installer none}) records who installed the app: until then
 * the package manager throws when asked, as Robolectric's realistic mode does; {@code accelerometer}
 * gives the device an accelerometer and {@code sensor x y z} sends it a reading (m/s^2).
 * WebViews lay out and load their pages as on a device ({@link HostWebView}).
 * Prints each call's result and each event.
 * Calls come from -Dcalls (lines) or -DcallsFile (a file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class CapacitorHost {

    /**
     * These classes are loaded by name and registered in this order. A missing class fails the
     * constructor with ClassNotFoundException.
     */
    static final String[] PLUGINS = {
        "com.jalvolia.capacitor.liveornot.LiveOrNotPlugin",
        "com.jalvolia.capacitor.gallerypick.GalleryPickPlugin",
        "com.jalvolia.capacitor.webxview.WebXViewPlugin",
        "com.jalvolia.capacitor.shake.ShakePlugin",
    };

    public final ActivityController<? extends Activity> controller;
    public final Bridge bridge;
    /**
     * Every line this host prints, in order, over its whole life.
     */
    public final List<String> output = new ArrayList<>();

    public CapacitorHost() throws Exception {
        // The app is launched before the Bridge is built, because the Bridge takes the resumed
        // activity.
        controller = StartApp.launch();
        bridge = new Bridge(controller.get());
        for (String name : PLUGINS) {
            bridge.registerPlugin(Class.forName(name).asSubclass(Plugin.class));
        }
    }

    /** Runs one line and returns what it printed. */
    public List<String> run(String line) throws Exception {
        // Marks where this line's output begins in the shared list.
        int start = output.size();
        line = line.trim();
        if (line.equals("destroy")) {
            // ActivityController needs the lifecycle steps in this order. After destroy, get still
            // returns the same activity, which is why its class name can be printed.
            controller.pause().stop().destroy();
            print("destroyed " + controller.get().getClass().getSimpleName());
        } else if (line.startsWith("picker ")) {
            answerPicker(line.substring("picker ".length()).trim());
        } else if (line.startsWith("installer ")) {
            // The 10 skips "installer ". The word "none" clears the installer to null.
            String installer = line.substring(10).trim();
            Activity activity = controller.get();
            activity.getPackageManager().setInstallerPackageName(activity.getPackageName(),
                    installer.equals("none") ? null : installer);
            print("installer " + installer);
        } else if (line.equals("accelerometer") || line.startsWith("sensor ")) {
            print(line);
            SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
            if (line.equals("accelerometer")) {
                shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            } else {
                // The 7 skips "sensor ". Fewer than three numbers throws
                // ArrayIndexOutOfBoundsException, and a value that is not a number throws
                // NumberFormatException.
                String[] xyz = line.substring(7).trim().split("\\s+");
                float[] values = {Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])};
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(values).build());
            }
        } else if (!line.isEmpty() && !line.startsWith("#")) {
            // "Shake.start {...}" splits at the first space into a target and JSON options. With
            // no space, the options are empty. A target with no dot makes substring throw.
            int space = line.indexOf(' ');
            String target = space < 0 ? line : line.substring(0, space);
            JSObject options = new JSObject(space < 0 ? "{}" : line.substring(space + 1));
            String pluginName = target.substring(0, target.indexOf('.'));
            String method = target.substring(target.indexOf('.') + 1);
            if (method.equals("addListener")) {
                String eventName = options.getString("eventName");
                // Every event the plugin emits is printed as "event Plugin.name data" through the
                // shared print.
                bridge.getPlugin(pluginName).addEventListener(eventName,
                        (name, data) -> print("event " + pluginName + "." + name + " " + data));
                print(target + " " + eventName + " -> listening");
            } else {
                bridge.callPluginMethod(pluginName,
                        new PluginCall(method, options, call -> print(target + " -> " + call)));
            }
        }
        // Runs the tasks posted to the main thread, such as calls resolved or events sent there,
        // before this line's output is collected.
        shadowOf(Looper.getMainLooper()).idle();
        // This is a live view of output, not a copy. A caller that keeps it while more lines run
        // must copy it first.
        return output.subList(start, output.size());
    }

    /**
     * Starts the activity that a plugin started for a result, answers the system picker that it
     * starts with the file's Uri (or cancels it), and hands the activity's result to the bridge.
     */
    private void answerPicker(String answer) throws Exception {
        // The plugin must already have started an activity for a result. That activity is then
        // built with the same intent and brought to resumed, so it launches the picker on its own.
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        print("picker " + pickerIntent.getAction() + " " + pickerIntent.getType() + " -> " + answer);
        if (answer.equals("cancel")) {
            shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null);
        } else {
            // The answer is treated as a file path, and the picker returns its file Uri as the
            // data.
            shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(answer))));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The result goes to the Bridge under the request code the host activity used, so the
        // plugin that started it receives it.
        bridge.onActivityResult(started.requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    private void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /**
     * callsFile takes precedence over calls. With neither set, the one empty line does nothing.
     */
    @Test
    public void runCalls() throws Exception {
        String file = System.getProperty("callsFile");
        String calls = file != null ? new String(Files.readAllBytes(Paths.get(file))) : System.getProperty("calls", "");
        for (String line : calls.split("\n")) {
            run(line);
        }
    }
}
