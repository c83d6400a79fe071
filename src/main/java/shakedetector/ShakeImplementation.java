/*
 * As a sensor listener, it computes the magnitude of each reading. When both the threshold test
 * and the quiet-period test pass, it stamps the time and tells the listener. lastShakeTime is the
 * only state kept between readings.
 */
package shakedetector;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Finds shakes in the accelerometer's readings: a reading whose magnitude (m/s^2, about 9.81 at
 * rest) is above {@link #threshold} is a shake, and the readings within {@link #SHAKE_WINDOW_MS}
 * after it belong to the same shake, so the listener hears of each shake once.
 */
public class ShakeImplementation implements SensorEventListener {
    public static final long SHAKE_WINDOW_MS = 500;

    public float threshold;
    public long lastShakeTime;
    public ShakeListener listener;
    public SensorManager sensorManager;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Euclidean length of the three axes; for example x=3, y=4, z=12 gives 13.
        double strength = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        // Both comparisons are strict, so a reading exactly at the threshold, or exactly 500 ms
        // after the last shake, is ignored. While lastShakeTime is still 0, the first strong
        // reading always passes.
        if (strength > threshold && now - lastShakeTime > SHAKE_WINDOW_MS) {
            lastShakeTime = now;
            // listener must be set before readings arrive, because it is called without a null
            // check.
            listener.onShake();
        }
    }

    /**
     * Accuracy changes are ignored; only readings matter.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
