/*
 * Holds one ad's placement id, payload and source as protected fields for subclasses. The
 * constructor is package-private, so units are built inside ads.core, as AdFactory does.
 */
package ads.core;

import org.json.JSONObject;

import source.AdSource;

public class AdUnit {
    protected String placementId;
    protected String payload;
    protected AdSource source;

    AdUnit(String placementId, String format, String payload, AdSource source) {
        this.placementId = placementId;
        this.payload = payload;
        this.source = source;
    }

    public JSONObject toJson() {
        return null;
    }
}
