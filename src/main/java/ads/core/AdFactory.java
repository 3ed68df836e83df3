/*
 * Static helpers that turn placement data into an ad unit, check that a JSON payload carries a
 * non-empty markup string, and parse a bid result JSON into a ResultData or its HbResultData
 * subtype. A missing id or a JSONException gives null instead of an exception.
 */
package ads.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import source.AdSource;

public class AdFactory {

    public static AdUnit createAdUnit(String placementId, String format, String payload, AdSource source) {
        // If either id is missing, no unit is built, so callers must handle a null return.
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(format)) {
            return null;
        }

        // Formats that NativeAdUnit accepts get the native subtype, and every other format falls
        // back to the plain AdUnit.
        if (NativeAdUnit.isSupportedFormat(format)) {
            return new NativeAdUnit(placementId, format, payload, source);
        }
        return new AdUnit(placementId, format, payload, source);
    }

    public static boolean isValid(JSONObject payload) {
        // A null payload is treated like one with no markup, so the method returns false instead
        // of throwing.
        String adm = payload == null ? "" : payload.optString("");
        return !TextUtils.isEmpty(adm);
    }

    public static ResultData parseResult(JSONObject result) {
        String placeId = result.optString("");
        if (TextUtils.isEmpty(placeId)) {
            return null;
        }

        ResultData model;
        try {
            // Judging by the result
            if ("".equalsIgnoreCase(placeId)) {
                // Parse header bidding returned results
                model = new HbResultData(result);
            } else {
                model = new ResultData(result);
            }

        } catch (JSONException ignored) {
            model = null;
        }

        return model;
    }
}
