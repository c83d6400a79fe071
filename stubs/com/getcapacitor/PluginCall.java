// Stand-in for Capacitor's PluginCall: one call from the web side, its JSON options and how it settled.
package com.getcapacitor;

import org.json.JSONObject;

public class PluginCall {

    /** Told when a call resolves or rejects. */
    public interface Listener {
        void onSettled(PluginCall call);
    }

    private final String methodName;
    private final JSObject data;
    private final Listener listener;
    private boolean resolved;
    private boolean rejected;
    private JSObject result;
    private String errorMessage;
    private String errorCode;

    public PluginCall(String methodName, JSObject data, Listener listener) {
        this.methodName = methodName;
        this.data = data == null ? new JSObject() : data;
        this.listener = listener;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Integer getInt(String name, Integer defaultValue) {
        Object value = data.opt(name);
        // Any number is truncated here (3.7 gives 3); Capacitor returns the default unless the
        // value is already an Integer.
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : defaultValue;
    }

    public Double getDouble(String name, Double defaultValue) {
        Object value = data.opt(name);
        return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : defaultValue;
    }

    public Float getFloat(String name, Float defaultValue) {
        Object value = data.opt(name);
        return value instanceof Number ? Float.valueOf(((Number) value).floatValue()) : defaultValue;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSObject getObject(String name, JSObject defaultValue) {
        return data.getJSObject(name, defaultValue);
    }

    public void resolve() {
        resolve(null);
    }

    public void resolve(JSObject value) {
        // Only records the outcome and tells the listener; Capacitor sends the result back to the
        // web side.
        resolved = true;
        result = value;
        settled();
    }

    public void reject(String message, String code, Exception exception, JSObject value) {
        rejected = true;
        errorMessage = message;
        errorCode = code;
        result = value;
        settled();
    }

    private void settled() {
        if (listener != null) {
            listener.onSettled(this);
        }
    }

    @Override
    public String toString() {
        if (resolved) {
            return "resolved " + (result == null ? "{}" : result.toString());
        }
        if (rejected) {
            return "rejected " + JSONObject.quote(errorMessage) + (errorCode == null ? "" : " code " + errorCode);
        }
        return "pending";
    }
}
