/*
 * Copies the map into a new JSONObject; a null map makes values absent.
 */
package analytics2.json;

import java.util.Map;

import org.json.JSONObject;

public class MapEvent extends Event {

    public MapEvent(String name, Map<String, Object> values) {
        put("name", name);
        put("values", values == null ? null : new JSONObject(values));
    }
}
