/*
 * Copies the top-level entries of a JSON object into a new HashMap keyed by name.
 */
package util;

import com.google.firebase.firestore.FirebaseFirestore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public final class Helpers {
    public static Map<String, Object> toFieldMap(JSONObject data, FirebaseFirestore firestore) {
        // Null in gives null out, not an empty map.
        if (data == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps nested JSONObject and JSONArray values, and JSONObject.NULL, exactly as
            // they are, without converting them.
            map.put(key, data.opt(key));
        }
        return map;
    }
}
