/*
 * Maps the mediation's calls onto BasicAd's counters: setLimit sets the total cap, and setInterval
 * sets the per-loop cap. isDirectShow combines the network's own readiness with BasicAd's limit
 * check. Subclasses supply readiness, availability and the current activity. preload, show and
 * destroy do nothing unless a subclass overrides them. logAd passes an ad record to Analytics
 * unchanged.
 */
package adbase;

import android.app.Activity;
import android.content.Context;

import analytics2.Analytics;

/**
 * One network's ad in a mediated slot; the counters of {@link BasicAd} under the names the mediation uses.
 */
public abstract class AdUnit extends BasicAd {

    public AdUnit(Context context, String id) {
        super(context, id);
    }

    public void setLimit(int limit) {
        setAdLimit(limit);
    }

    public void setInterval(int interval) {
        setAdLoopCount(interval);
    }

    // ready at its network and under its limits
    public boolean isDirectShow() {
        // isReady is evaluated first, so the limit check runs only when the network reports an ad;
        // both must hold for a direct show.
        return isReady() && isAvailable();
    }

    // the networks load when shown
    public void preload() {
    }

    public void show(Activity activity, int width, int height, int x, int y) {
    }

    public void destroy() {
    }

    public abstract boolean isReady();

    public abstract boolean isAdAvailable();

    public abstract Activity getCurrentActivity();

    protected void logAd(String adType, String placementId, String platform, String countryCode, String currency,
                         double value, String sessionId, String idfa, String idfv, String uid) {
        Analytics.logAd(adType, placementId, platform, countryCode, currency, value, sessionId, idfa, idfv, uid);
    }
}
