/*
 * Builds a result from JSON entirely in ResultData's constructor, letting any JSONException
 * propagate.
 */
package ads.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A header-bidding result. */
public class HbResultData extends ResultData {

    public HbResultData(JSONObject json) throws JSONException {
        super(json);
    }
}
