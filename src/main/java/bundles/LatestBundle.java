/*
 * Holds a single JSONObject, fixed at construction and publicly readable.
 */
package bundles;

import org.json.JSONObject;

public final class LatestBundle {
    public final JSONObject json;

    public LatestBundle(JSONObject json) {
        this.json = json;
    }
}
