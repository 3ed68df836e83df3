package json;

import java.util.Iterator;

import org.json.JSONObject;

/** Stand-in for the measurement SDK's JSON helper (outside code): compares two objects by content. */
public class JsonUtils {

    public static boolean isEqual(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length() != b.length()) {
            return false;
        }
        for (Iterator<String> keys = a.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object va = a.opt(key);
            Object vb = b.opt(key);
            if (va instanceof JSONObject && vb instanceof JSONObject) {
                if (!isEqual((JSONObject) va, (JSONObject) vb)) {
                    return false;
                }
            } else if (vb == null || !String.valueOf(va).equals(String.valueOf(vb))) {
                return false;
            }
        }
        return true;
    }
}
