/*
 * Parses one result JSON into an error message and extra text, plus a score only when an error
 * message is present. Fields not read from the JSON keep their defaults. AdFactory.parseResult
 * picks between this class and HbResultData.
 */
package ads.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultData {
    protected boolean hasErrorMessage = false;
    protected String errorMessage = "";
    protected String extra = "";
    protected String placementId = "";
    protected float score = 0;

    public ResultData(JSONObject json) throws JSONException {
        errorMessage = json.optString("");
        extra = json.optString("");
        hasErrorMessage = !TextUtils.isEmpty(errorMessage);

        // The score is read only when the error message is non-empty; otherwise it stays 0, and a
        // missing score field also gives 0.
        if (hasErrorMessage) {
            score = json.optInt("", 0);
        }
    }

    /**
     * The score comes from optInt, so it is always a whole number, e.g. 3 is stored as 3.0f.
     */
    public float getScore() {
        return score;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isSuccess() {
        return true;
    }

    @Override
    public String toString() {
        return "HBResultData{" +
                "isHBResultData=" + hasErrorMessage +
                "" + errorMessage +
                "" + extra +
                "', placementId='" + placementId +
                "" + score +
                "}";
    }
}
