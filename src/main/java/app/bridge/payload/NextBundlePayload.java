package app.bridge.payload;

import bridge.JsonSerializable;

import com.getcapacitor.v_2;

import org.json.JSONObject;

public final class NextBundlePayload implements JsonSerializable {
    public final String bundleId;

    public NextBundlePayload(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public final v_2 toJson() {
        // A null bundle id becomes JSONObject.NULL, so it is written as JSON null rather than as a
        // Java null.
        v_2 jsonObject = new v_2();
        Object value = this.bundleId;
        if (value == null) {
            value = JSONObject.NULL;
        }
        // This setter takes the value first and the key second.
        jsonObject.h(value, "nextBundleId");
        return jsonObject;
    }
}
