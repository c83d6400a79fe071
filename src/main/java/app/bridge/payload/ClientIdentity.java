package app.bridge.payload;

import bridge.JsonSerializable;

import com.getcapacitor.v_2;

public final class ClientIdentity implements JsonSerializable {
    public final String clientId;
    public final String clientName;

    public ClientIdentity(String clientId, String clientName) {
        // Values are stored as given, with no JSONObject.NULL substitution for a null id or name.
        this.clientId = clientId;
        this.clientName = clientName;
    }

    /**
     * Writes exactly the keys "id" and "name".
     */
    @Override
    public final v_2 toJson() {
        v_2 jsonObject = new v_2();
        jsonObject.j("id", this.clientId);
        jsonObject.j("name", this.clientName);
        return jsonObject;
    }
}
