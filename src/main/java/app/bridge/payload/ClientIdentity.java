/*
 * Holds an immutable client id and name and serializes them for the bridge as a JSObject under the
 * keys id and name.
 */
package app.bridge.payload;

import bridge.JsonSerializable;

import com.getcapacitor.JSObject;

public final class ClientIdentity implements JsonSerializable {
    public final String clientId;
    public final String clientName;

    public ClientIdentity(String clientId, String clientName) {
        this.clientId = clientId;
        this.clientName = clientName;
    }

    @Override
    public final JSObject toJson() {
        // A new object is built on each call, so a caller can change the result without touching
        // this payload.
        JSObject jsonObject = new JSObject();
        jsonObject.put("id", this.clientId);
        jsonObject.put("name", this.clientName);
        return jsonObject;
    }
}
