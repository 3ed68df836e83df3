/*
 * Keeps a process-wide registry of overlay ads keyed by id, built from a JSON config, and routes
 * show, hide and close requests and analytics events for them. parseAds creates or updates an
 * OverlayAdManager per entry, fills its AdItem config and attaches an AdFrequencyLimiter.
 * showBanner consults that limiter and, for ads of one target type, also creates an AdOverlay kept
 * in interactiveAds. The notify methods log to Analytics and forward a small JSON event to the
 * registered IconAdListener. parseAds must run before any show call can find an ad.
 */
package ads.overlay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import analytics2.Analytics;
import ads.facade.SdkContextAccessor;
import icons.IconAdListener;
import strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * This is an eagerly created singleton, and the maps below are plain HashMaps with no
     * synchronization.
     */
    private static final AdManager INSTANCE = new AdManager();

    private Map<String, OverlayAdManager> adsById = new HashMap<>();
    /**
     * Holds one AdOverlay per ad id for ads of the interactive target type; createInteractive adds
     * entries and closeAd drops them.
     */
    private Map<String, AdOverlay> interactiveAds = new HashMap<>();

    private IconAdListener callback;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private AdManager() {
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect this registry.
     */
    public Map<String, AdOverlay> getInteractiveAds() {
        return interactiveAds;
    }

    /**
     * Returns null for unknown ids, and every public entry point checks for that.
     */
    private OverlayAdManager getAd(String id) {
        if (adsById.containsKey(id))
            return adsById.get(id);
        return null;
    }

    /**
     * Reads an object under a fixed key and an array inside it. A missing object or array, or an
     * entry without an id, is skipped silently, and malformed JSON is caught and only printed.
     * Re-parsing keeps the same OverlayAdManager and limiter for a known id and overwrites its
     * config fields.
     */
    public void parseAds(String content) {
        if (SdkContextAccessor.isDebug(SdkContextAccessor.getApplication()))
            Log.v(StringDecoder.decode(new byte[]{}, ""), content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            jsonObject = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.optJSONObject(i);
                        if (jo != null) {
                            String id = jo.optString(StringDecoder.decode(new byte[]{}, ""));
                            if (!TextUtils.isEmpty(id)) {
                                OverlayAdManager adManager = getAd(id);
                                // Existing managers are reused, so views and limiter state tied to
                                // them persist across config refreshes.
                                if (adManager == null) {
                                    adManager = new OverlayAdManager();
                                    adsById.put(id, adManager);
                                }
                                String title = jo.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                String imageUrl = jo.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                String targetType = jo.optString(StringDecoder.decode(new byte[]{}, ""));
                                String targetCategory = jo.optString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                                String targetUrl = jo.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                // For one category only, a placeholder inside a non-empty target
                                // url is replaced with the analytics channel.
                                if (TextUtils.equals(targetCategory, StringDecoder.decode(new byte[]{}, ""))) {
                                    if (!TextUtils.isEmpty(targetUrl))
                                        targetUrl = targetUrl.replace(StringDecoder.decode(new byte[]{}, ""), Analytics.getChannel());
                                }
                                String extra = jo.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                // Missing numbers default to -1, which AdFrequencyLimiter treats
                                // as no limit.
                                long timeoutTime = jo.optLong(StringDecoder.decode(new byte[]{}, ""), -1);
                                long limitSeconds = jo.optLong(StringDecoder.decode(new byte[]{}, ""), -1);
                                int limitCount = jo.optInt(StringDecoder.decode(new byte[]{}, ""), -1);
                                if (adManager.config == null)
                                    adManager.config = new AdItem();
                                adManager.config.id = id;
                                adManager.config.title = title;
                                adManager.config.imageUrl = imageUrl;
                                adManager.config.type = targetType;
                                adManager.config.category = targetCategory;
                                adManager.config.url = targetUrl;
                                adManager.config.extra = extra;
                                adManager.config.timeout = timeoutTime;
                                adManager.config.windowSeconds = limitSeconds;
                                adManager.config.maxCount = limitCount;
                                if (adManager.limiter == null) {
                                    // The limiter is built once per id, so its stored count is
                                    // read only then; later parses change only the limits.
                                    adManager.limiter = new AdFrequencyLimiter(SdkContextAccessor.getApplication(), id);
                                }
                                // In test mode the stored show count is zeroed on each parse, so
                                // the count cap restarts with every config load.
                                if (SdkContextAccessor.isTestMode()) {
                                    adManager.limiter.resetCount();
                                }
                                adManager.limiter.setLimitCount(adManager.config.maxCount);
                                // The cast to int truncates windows above Integer.MAX_VALUE
                                // seconds.
                                adManager.limiter.setLimitSeconds((int) adManager.config.windowSeconds);

                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only ads of one target type get an overlay, and at most one per id; a second call while an
     * overlay exists does nothing.
     */
    private void createInteractive(Activity activity, String id) {
        OverlayAdManager ad = getAd(id);
        if (ad != null
                && TextUtils.equals(ad.config.type, StringDecoder.decode(new byte[]{}, ""))
                && !interactiveAds.containsKey(ad.config.id)) {
            AdOverlay interactive = new AdOverlay(activity, ad.config);
            interactiveAds.put(ad.config.id, interactive);
        }
    }

    /**
     * Shows nothing if the id is unknown, has no limiter yet, or the limiter refuses; the overlay
     * is created only after the banner is shown.
     */
    public void showBanner(Activity activity, String id, int width, int height, int x, int y) {
        OverlayAdManager ad = getAd(id);
        if (ad != null && ad.limiter != null && ad.limiter.canShow()) {
            ad.showBanner(activity, width, height, x, y);
            createInteractive(activity, id);
        }
    }

    /**
     * Removes the ad's views and drops its overlay entry, but keeps its config and limiter so the
     * ad can be shown again.
     */
    public void closeAd(String id) {
        OverlayAdManager interactive = getAd(id);
        if (interactive != null) {
            interactive.removeViews();
            removeInteractive(id);
        }
    }

    private void removeInteractive(String id) {
        OverlayAdManager ad = getAd(id);
        // Uses the same type check as createInteractive, and config.id equals the lookup id
        // because parseAds sets it so.
        if (ad != null && TextUtils.equals(ad.config.type, StringDecoder.decode(new byte[]{}, ""))) {
            interactiveAds.remove(ad.config.id);
        }
    }

    public void hideInteractive(String id) {
        OverlayAdManager adManager = getAd(id);
        if (adManager != null)
            adManager.hideAd();
    }

    /**
     * Delegates to the per-ad manager; unknown ids are ignored.
     */
    public void openInteractive(String placementId) {
        OverlayAdManager interactive = getAd(placementId);
        if (interactive != null)
            interactive.showAd();
    }

    public void setCallback(IconAdListener callback) {
        this.callback = callback;
    }

    /**
     * Logs an analytics ad event, then gives the listener a JSON event built from the config; the
     * logging happens even when no listener is set.
     */
    public void notifyOpened(OverlayAdManager ad) {
        if (ad != null && ad.config != null) {
            logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.config.id, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), ad.config.id);
            if (callback != null)
                callback.onAdShow(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    public void notifyClicked(OverlayAdManager ad) {
        if (ad != null && ad.config != null) {
            logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.config.id, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), ad.config.id);
            if (callback != null)
                callback.onAdClicked(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    /**
     * Unlike notifyOpened and notifyClicked, impressions and rewards only reach the listener and
     * log nothing to Analytics.
     */
    public void notifyImpression(OverlayAdManager ad) {
        if (callback != null && ad != null && ad.config != null) {
            callback.onAdLoaded(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    public void notifyRewarded(OverlayAdManager ad) {
        if (callback != null && ad != null && ad.config != null) {
            callback.onAdRewarded(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
        }
    }


    /**
     * Builds a four-field JSON object from the id, a fixed value, the ad type and the event name;
     * putOpt skips null values. A null item or a failure returns a fixed fallback string instead.
     */
    private String buildEventJson(AdItem item, String event) {
        if (item != null) {
            try {
                JSONObject json = new JSONObject();
                json.putOpt(StringDecoder.decode(new byte[]{}, ""), item.id);
                json.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                json.putOpt(StringDecoder.decode(new byte[]{}, ""), item.type);
                json.putOpt(StringDecoder.decode(new byte[]{}, ""), event);
                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Passes the arguments straight through to Analytics.logAd in the same order.
     */
    private void logAd(String type, String action, String id, String adsType, String adsName, double adsPrice, String adsNetwork, String host, String page, String placement) {
        Analytics.logAd(type, action, id, adsType, adsName, adsPrice, adsNetwork, host, page, placement);
    }
}
