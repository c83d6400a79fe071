/*
 * Exposes shake detection to JavaScript by registering a ShakeImplementation as the accelerometer
 * listener between start and stop. The constructor seeds a threshold of 12 and a zero last-shake
 * time. start replaces the listener adapter and the threshold, stores the SensorManager on the
 * implementation and registers it. stop and handleOnDestroy both unregister through that stored
 * manager whenever it is non-null.
 */
package com.jalvolia.capacitor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.adapters.DelegatingAdapter;

import app.capacitor.CapacitorHelper;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import shakedetector.ShakeImplementation;

@CapacitorPlugin(
        name = "Shake"
)
public class ShakePlugin extends Plugin {
    private ShakeImplementation implementation;

    public ShakePlugin() {
        ShakeImplementation shake = new ShakeImplementation();
        shake.threshold = 12f;
        shake.lastShakeTime = 0L;
        this.implementation = shake;
    }

    @PluginMethod
    public void echo(PluginCall call) {
        final String value = call.getString("value", null);

        JSObject ret = new JSObject();
        CapacitorHelper.info("Echo", value);
        ret.put("value", value);
        call.resolve(ret);
    }

    @PluginMethod
    public void start(PluginCall call) {
        // The default of 12 matches the constructor's threshold, so calling start without
        // "sensitivity" keeps the seeded value.
        final float sensitivity = call.getFloat("sensitivity", 12f);
        final ShakeImplementation shake = this.implementation;
        final Context ctx = this.getContext();
        // Each start builds a fresh adapter from this plugin and replaces whatever listener an
        // earlier start set.
        shake.listener = new DelegatingAdapter(this, 12);
        shake.threshold = sensitivity;
        SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        // The manager is stored even when null, because stop and handleOnDestroy read it from the
        // implementation rather than asking the context again.
        shake.sensorManager = sensorManager;
        // With no sensor service or no accelerometer, nothing is registered, yet the call below
        // still resolves, so the result alone does not tell JavaScript whether detection is
        // running.
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                shake.sensorManager.registerListener(shake, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        call.resolve();
    }

    @PluginMethod
    public void stop(PluginCall call) {
        final ShakeImplementation shake = this.implementation;
        SensorManager sensorManager = shake.sensorManager;
        if (sensorManager != null) {
            // unregisterListener with only the listener detaches it from every sensor it was
            // registered on.
            sensorManager.unregisterListener(shake);
        }
        call.resolve();
    }

    @Override
    protected void handleOnDestroy() {
        // The accelerometer listener goes with the plugin, as on stop().
        SensorManager sensorManager = this.implementation.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this.implementation);
        }
    }
}
