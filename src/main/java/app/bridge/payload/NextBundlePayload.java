/*
 * Wraps one bundle id and serializes it under the key nextBundleId.
 */
package app.bridge.payload;

import bridge.JsonSerializable;

import com.getcapacitor.JSObject;

import org.json.JSONObject;

public final class NextBundlePayload implements JsonSerializable {
    public final String bundleId;

    public NextBundlePayload(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public final JSObject toJson() {
        JSObject jsonObject = new JSObject();
        Object value = this.bundleId;
        // A null id is written as JSONObject.NULL, so the key stays present with an explicit JSON
        // null instead of being dropped.
        if (value == null) {
            value = JSONObject.NULL;
        }
        jsonObject.put("nextBundleId", value);
        return jsonObject;
    }
}
