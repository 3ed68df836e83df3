/*
 * The short constructor passes null for adPlacement and country. Putting null into a JSONObject
 * removes the key, so those fields are absent rather than null. A NaN or infinite value fails in
 * Event.put and is left out.
 */
package analytics2.json;

public class AdEvent extends Event {

    public AdEvent(String adType, String placementId, String platform, String countryCode, String currency,
                   double value, String sessionId, String idfa, String idfv, String uid) {
        this(adType, placementId, platform, countryCode, currency, value, null, null, sessionId, idfa, idfv, uid);
    }

    public AdEvent(String adType, String placementId, String platform, String countryCode, String currency,
                   double value, String adPlacement, String country,
                   String sessionId, String idfa, String idfv, String uid) {
        put("adType", adType);
        put("placementId", placementId);
        put("platform", platform);
        put("countryCode", countryCode);
        put("currency", currency);
        put("value", value);
        put("adPlacement", adPlacement);
        put("country", country);
        put("sessionId", sessionId);
        put("idfa", idfa);
        put("idfv", idfv);
        put("uid", uid);
    }
}
