// Stand-in for Capacitor's Bridge: loads plugins on an activity, runs their methods, hands back activity results.
package com.getcapacitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import result.ActivityResult;

public class Bridge {

    /** The local URL from which the web side loads the app's files. */
    private final String localUrl = "https://localhost";

    private final Activity activity;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<Integer, Object[]> pendingResults = new HashMap<>();
    private int nextRequestCode = 1;

    public Bridge(Activity activity) {
        this.activity = activity;
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                onDestroy();
            }
        });
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /** Creates the plugin, hands it this bridge and keeps it under its @CapacitorPlugin name. */
    public Plugin registerPlugin(Class<? extends Plugin> type) throws ReflectiveOperationException {
        Plugin plugin = type.getDeclaredConstructor().newInstance();
        plugin.setBridge(this);
        // A blank name is kept as the key here; Capacitor then uses the class's simple name.
        plugins.put(type.getAnnotation(CapacitorPlugin.class).name(), plugin);
        plugin.load();
        return plugin;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Runs a @PluginMethod of a registered plugin, as the web side calls it. */
    public void callPluginMethod(String pluginName, PluginCall call) throws ReflectiveOperationException {
        // Runs on the caller's thread and throws for an unknown plugin or method; Capacitor runs
        // plugin methods on its own background thread and reports failures to the call.
        Plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            throw new IllegalArgumentException("No plugin named " + pluginName);
        }
        Method method = plugin.getClass().getMethod(call.getMethodName(), PluginCall.class);
        if (!method.isAnnotationPresent(PluginMethod.class)) {
            throw new IllegalArgumentException("Not a plugin method: " + call.getMethodName());
        }
        invoke(method, plugin, call);
    }

    void startActivityForResult(Plugin plugin, PluginCall call, Intent intent, String callbackName) {
        int requestCode = nextRequestCode++;
        pendingResults.put(requestCode, new Object[] {plugin, call, callbackName});
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands an activity's result to the @ActivityCallback method that its start named. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws ReflectiveOperationException {
        // Results arrive only when the activity forwards them here; Capacitor delivers them
        // through activity-result launchers it registers for each @ActivityCallback method.
        Object[] pending = pendingResults.remove(requestCode);
        if (pending == null) {
            return;
        }
        Plugin plugin = (Plugin) pending[0];
        Method method = plugin.getClass().getDeclaredMethod((String) pending[2], PluginCall.class, ActivityResult.class);
        if (!method.isAnnotationPresent(ActivityCallback.class)) {
            throw new IllegalArgumentException("Not an activity callback: " + pending[2]);
        }
        method.setAccessible(true);
        invoke(method, plugin, pending[1], new ActivityResult(resultCode, data));
    }

    public void onDestroy() {
        for (Plugin plugin : plugins.values()) {
            plugin.handleOnDestroy();
        }
    }

    private static void invoke(Method method, Object target, Object... args) throws ReflectiveOperationException {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw e;
        }
    }
}
