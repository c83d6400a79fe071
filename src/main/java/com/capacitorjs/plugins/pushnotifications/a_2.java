/*
 * Holds a notification manager and a host activity in two public fields.
 */
package com.capacitorjs.plugins.pushnotifications;

import android.app.NotificationManager;

import host.HostActivity;

public final class a_2 {
    public NotificationManager b;
    public HostActivity a;
}
