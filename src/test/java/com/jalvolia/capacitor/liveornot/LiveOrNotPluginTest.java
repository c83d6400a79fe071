/*
 * Robolectric tests that drive the LiveOrNot plugin through a CapacitorHost. echo resolves its
 * input, and isLive is true only when the recorded installer is a listed store. Logging stops once
 * a config turns it off. Realistic installer mode makes the package manager throw when no
 * installer is recorded, and isLive then answers false and warns.
 */
package com.jalvolia.capacitor.liveornot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.capacitor.CapacitorHelper;

import com.getcapacitor.r_2;

import examples.CapacitorHost;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class LiveOrNotPluginTest {

    @After
    public void resetConfig() {
        // config is static, so it is reset after each test to keep the logging test from affecting
        // the others.
        CapacitorHelper.config = null;
    }

    @Test
    public void echoResolvesTheValue() throws Exception {
        assertEquals(Arrays.asList("LiveOrNot.echo -> resolved {\"value\":\"hi\"}"),
                new CapacitorHost().run("LiveOrNot.echo {\"value\":\"hi\"}"));
    }

    @Test
    public void isLiveOnlyForAListedStore() throws Exception {
        CapacitorHost host = new CapacitorHost();
        // Each installer command sets the package's recorded installer before isLive is asked.
        host.run("installer com.android.vending");
        assertEquals(Arrays.asList("LiveOrNot.isLive -> resolved {\"value\":true}"), host.run("LiveOrNot.isLive"));
        host.run("installer org.fdroid.fdroid");
        assertEquals(Arrays.asList("LiveOrNot.isLive -> resolved {\"value\":false}"), host.run("LiveOrNot.isLive"));
        // none leaves no listed store, so isLive answers false.
        host.run("installer none");
        assertEquals(Arrays.asList("LiveOrNot.isLive -> resolved {\"value\":false}"), host.run("LiveOrNot.isLive"));
    }

    @Test
    public void isLiveIsFalseAndWarnsWhenThePackageManagerThrows() throws Exception {
        // No installer recorded: the package manager throws IllegalArgumentException in realistic mode.
        assertEquals(Arrays.asList("LiveOrNot.isLive -> resolved {\"value\":false}"),
                new CapacitorHost().run("LiveOrNot.isLive"));
        List<ShadowLog.LogItem> warnings = ShadowLog.getLogsForTag("LiveOrNot");
        // The warning goes under the LiveOrNot tag, with the exception's text after this prefix.
        assertTrue(warnings.get(0).msg.startsWith("Unable to resolve installer package name: "));
    }

    @Test
    public void loggingIsOnUntilAConfigTurnsItOff() throws Exception {
        CapacitorHost host = new CapacitorHost();
        host.run("LiveOrNot.echo {\"value\":\"hi\"}");
        // While no config is set, echo logs its value under the tag Echo.
        assertEquals("hi", ShadowLog.getLogsForTag("Echo").get(0).msg);
        CapacitorHelper.config = new r_2();
        CapacitorHelper.config.l = false;
        host.run("LiveOrNot.echo {\"value\":\"again\"}");
        // After the assignment, the second echo adds no Echo log, so the count stays at 1.
        assertEquals(1, ShadowLog.getLogsForTag("Echo").size());
    }
}
