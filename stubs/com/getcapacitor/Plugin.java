// Stand-in for Capacitor's Plugin base class: the bridge's context, listeners for events, activity results.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Plugin {

    /** Registered for an event name; gets each event the plugin sends under it. */
    public interface EventListener {
        void onEvent(String eventName, JSObject data);
    }

    protected Bridge bridge;
    private final Map<String, List<EventListener>> eventListeners = new HashMap<>();

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public Activity getActivity() {
        return bridge.getActivity();
    }

    /** Called once the plugin is registered with the bridge. */
    public void load() {
    }

    public void addEventListener(String eventName, EventListener listener) {
        eventListeners.computeIfAbsent(eventName, name -> new ArrayList<>()).add(listener);
    }

    /**
     * Delivers synchronously to Java listeners added through addEventListener; Capacitor sends the
     * event to listeners registered from the web side.
     */
    public void notifyListeners(String eventName, JSObject data) {
        List<EventListener> listeners = eventListeners.get(eventName);
        if (listeners == null) {
            return;
        }
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(eventName, data);
        }
    }

    /** Starts the intent; its result goes to this plugin's @ActivityCallback method named callbackName. */
    public void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        bridge.startActivityForResult(this, call, intent, callbackName);
    }

    /** Called when the bridge's activity is destroyed. */
    protected void handleOnDestroy() {
    }
}
