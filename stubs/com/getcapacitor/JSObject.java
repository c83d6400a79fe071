// Stand-in for Capacitor's JSObject: a JSONObject whose put and get calls throw no checked exception.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {

    public JSObject() {
    }

    public JSObject(String json) throws JSONException {
        super(json);
    }

    public static JSObject fromJSONObject(JSONObject object) throws JSONException {
        return new JSObject(object.toString());
    }

    @Override
    public JSObject put(String key, boolean value) {
        return putValue(key, value);
    }

    @Override
    public JSObject put(String key, int value) {
        return putValue(key, value);
    }

    @Override
    public JSObject put(String key, long value) {
        return putValue(key, value);
    }

    @Override
    public JSObject put(String key, double value) {
        return putValue(key, value);
    }

    @Override
    public JSObject put(String key, Object value) {
        return putValue(key, value);
    }

    private JSObject putValue(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // A bad key or number is left out, as Capacitor does.
        }
        return this;
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        // A number or boolean gives the default here; Capacitor returns it as text, as
        // JSONObject.getString coerces it.
        Object value = opt(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public JSObject getJSObject(String key, JSObject defaultValue) {
        Object value = opt(key);
        if (value instanceof JSONObject) {
            try {
                return new JSObject(value.toString());
            } catch (JSONException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
