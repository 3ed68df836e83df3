/*
 * Nests the given JSONObject under values.
 */
package analytics2.json;

import org.json.JSONObject;

public class JsonEvent extends Event {

    public JsonEvent(String name, JSONObject values) {
        put("name", name);
        put("values", values);
    }
}
