/*
 * Checks that launching the app from its launch intent gives an AIRAppEntry that has reached the
 * resumed state.
 */
package com.lormelia.mobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import examples.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIRAppEntryTest {

    @Test
    public void launchIntentStartsAndResumesTheEntryActivity() throws Exception {
        Activity activity = StartApp.launch().get();
        assertTrue(activity instanceof AIRAppEntry);
        assertTrue(activity.isResumed());
    }
}
