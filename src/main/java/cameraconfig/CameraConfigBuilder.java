/*
 * Mutable camera configuration backed by a hash map from option keys to their values; create
 * returns an empty one.
 */
package cameraconfig;

import java.util.HashMap;
import java.util.Map;

public class CameraConfigBuilder implements CameraConfig {
    private final Map<String, Object> options = new HashMap<>();

    public static CameraConfigBuilder create() {
        return new CameraConfigBuilder();
    }

    public Object retrieveOption(String key, Object defaultValue) {
        // containsKey keeps a stored null apart from a missing key: a key inserted with null
        // returns null, not the default.
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }

    public void insertOption(String key, Object value) {
        options.put(key, value);
    }
}
