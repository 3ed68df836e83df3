/*
 * Collects fields into one JSONObject. put prints and swallows a JSONException, dropping that key.
 * toJson returns the same live object, not a copy.
 */
package analytics2.json;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonParam;

/**
 * An analytics event: its fields as one JSON object.
 */
public abstract class Event implements JsonParam {
    private final JSONObject json = new JSONObject();

    protected void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object toJson() {
        return json;
    }
}
