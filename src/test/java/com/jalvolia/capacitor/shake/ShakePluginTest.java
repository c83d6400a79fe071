/*
 * Tests the Shake plugin by sending it text lines through CapacitorHost and comparing what those
 * lines print. A line such as "accelerometer" adds a sensor to the emulated device. A line such as
 * "sensor x y z" sends that sensor a reading. Each test checks the printed lines, and sometimes
 * the number of listeners the sensor manager holds.
 */
package com.jalvolia.capacitor.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;

import examples.CapacitorHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shakedetector.ShakeImplementation;

/** The Shake plugin's jobs, run through the host example. */
@RunWith(RobolectricTestRunner.class)
public class ShakePluginTest {

    private CapacitorHost host;

    /**
     * JUnit makes a new test instance for every test, so the host starts out null and is created
     * on the first call. The output of every line is joined into one list, in order.
     */
    private List<String> run(String... lines) throws Exception {
        if (host == null) {
            host = new CapacitorHost();
        }
        List<String> printed = new ArrayList<>();
        for (String line : lines) {
            printed.addAll(host.run(line));
        }
        return printed;
    }

    /**
     * Counts the listeners that the Robolectric sensor manager holds. It reads host, so run must
     * already have been called in the test.
     */
    private int sensorListeners() {
        SensorManager sensors = (SensorManager) host.controller.get().getSystemService(Context.SENSOR_SERVICE);
        return shadowOf(sensors).getListeners().size();
    }

    @Test
    public void echoReturnsTheValue() throws Exception {
        assertEquals(List.of("Shake.echo -> resolved {\"value\":\"hi\"}"), run("Shake.echo {\"value\":\"hi\"}"));
    }

    @Test
    public void startResolvesWithOrWithoutAnAccelerometerAndRegistersOnlyWithOne() throws Exception {
        // With no accelerometer yet, start still resolves but registers nothing. Once a sensor is
        // added, the second start registers exactly one listener.
        assertEquals(List.of("Shake.start -> resolved {}"), run("Shake.start {\"sensitivity\":15}"));
        assertEquals(0, sensorListeners());
        run("accelerometer");
        assertEquals(List.of("Shake.start -> resolved {}"), run("Shake.start {\"sensitivity\":15}"));
        assertEquals(1, sensorListeners());
    }

    @Test
    public void aShakeSendsOneEventPerShake() throws Exception {
        run("accelerometer", "Shake.addListener {\"eventName\":\"shake\"}", "Shake.start {}");
        assertEquals(List.of("sensor 0 0 9.81"), run("sensor 0 0 9.81"));
        // The first reading of 30 sends one event. The reading of 25 right after it falls inside
        // the same shake window, so only that single event is printed.
        assertEquals(List.of("sensor 0 0 30", "event Shake.shake {}", "sensor 25 0 9.81"),
                run("sensor 0 0 30", "sensor 25 0 9.81"));
        Thread.sleep(ShakeImplementation.SHAKE_WINDOW_MS + 100); // the wall clock, as the detector reads it
        assertEquals(List.of("sensor 0 0 30", "event Shake.shake {}"), run("sensor 0 0 30"));
    }

    @Test
    public void readingsBelowTheSensitivitySendNoEvent() throws Exception {
        run("accelerometer", "Shake.addListener {\"eventName\":\"shake\"}", "Shake.start {\"sensitivity\":20}");
        // At sensitivity 20, neither reading sends an event. The reading 19 is under 20, and the
        // vector 12, 12, 5 has a length of sqrt(313), about 17.7, which is also under 20.
        assertEquals(List.of("sensor 0 0 19", "sensor 12 12 5"), run("sensor 0 0 19", "sensor 12 12 5"));
    }

    @Test
    public void stopResolvesBeforeStartAndUnregistersAfterIt() throws Exception {
        assertEquals(List.of("Shake.stop -> resolved {}"), run("Shake.stop {}"));
        run("accelerometer", "Shake.addListener {\"eventName\":\"shake\"}", "Shake.start {}");
        // After stop, a strong reading prints only itself and sends no event. This shows the
        // listener was removed, which the next line confirms.
        assertEquals(List.of("Shake.stop -> resolved {}", "sensor 0 0 30"), run("Shake.stop {}", "sensor 0 0 30"));
        assertEquals(0, sensorListeners());
    }
}
