/*
 * Parses a JSON array of slot entries into AdConfig objects, each holding a slot id, an impression
 * limit, an interval in seconds and an ordered list of per-network entries. It then builds one
 * AdUnit per recognised network name and keeps the units per slot id in loadedAds. showAd calls
 * setLoadState(true, false) on the slot's BaseAd units and hands over to showAdInternal. That
 * method checks the stored last-show time and the impression limit, then shows the first ready
 * direct-show unit. BaseAd units get a FallbackListener that records the show time on success and
 * reruns showAdInternal on failure. loadNetworks must run first, since every public method looks
 * up adConfigs and loadedAds.
 */
package app.ads2;

import adbase.AdUnit;
import adbase.FallbackListener;
import app.ads.BannerAd;
import app.ads.BaseAd;
import app.ads.FullscreenAd;
import app.ads.IconAd;
import app.ads.InterstitialAd2;
import app.ads.RewardedAd;
import config.AdConfig;
import app.core.AppContext;
import app.core.SharedPrefs;
import strings.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the ads of the configured networks from a JSON configuration
 * and decides which of them is shown.
 */
public class MediationAdManager {

    /**
     * Eagerly created single instance, returned by getInstance.
     */
    private static final MediationAdManager INSTANCE =
            new MediationAdManager();

    /**
     * Log tag for this class's messages; the fallback listener logs under its own decoded tag
     * instead.
     */
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Each of these four fields holds only the last unit of its kind built by loadNetworks,
     * because later entries overwrite earlier ones. entranceAd is assigned by both the BannerAd
     * and the RewardedAd branch.
     */
    private AdUnit floatIconAd = null;
    private AdUnit iconAd = null;
    private AdUnit entranceAd = null;
    private AdUnit fullscreenAd = null;

    /**
     * One AdConfig per parsed slot entry that had a non-empty network array, in JSON order;
     * cleared and refilled by each loadNetworks call.
     */
    private List<AdConfig> adConfigs = null;
    /**
     * Slot id to its units, in the order of that slot's network entries; showAdInternal tries them
     * in that order. A repeated slot id replaces the earlier list here, while adConfigs keeps both
     * entries.
     */
    private Map<String, List<AdUnit>> loadedAds = null;
    /**
     * Placement id to listener, created lazily by registerListener; only one listener is attached
     * per placement id.
     */
    private Map<String, FallbackListener> listeners = null;

    /**
     * Singleton, created internally.
     */
    private MediationAdManager() {
        // listeners stays null until the first registerListener call.
        adConfigs = new ArrayList<AdConfig>();
        loadedAds = new HashMap<String, List<AdUnit>>();
    }

    /**
     * Returns the instance for this class
     *
     * @return The AdManager instance
     */
    public static MediationAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null or empty array leaves the current configuration untouched; otherwise adConfigs,
     * loadedAds and the listener map are all cleared and rebuilt from the array.
     */
    public void loadNetworks(JSONArray networks) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (networks != null && networks.length() > 0) {
            // Both values are reassigned by the try blocks for every entry before use, so these
            // initial values never reach a config.
            int interval = 0;
            int limit = -1;
            adConfigs.clear();
            // Each entry is parsed inside its own try. A null object or a non-String id throws and
            // is logged, and only that entry is skipped.
            for (int a = 0; a < networks.length(); a++) {
                try {

                    JSONObject item = networks.optJSONObject(a);
                    AdConfig config = new AdConfig();
                    String id = (String) item.opt(StringDecoder.decode(new byte[]{}, ""));

                    try {
                        Object oL = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        // Parsing through Double accepts 30, "30" and "30.0" alike and truncates
                        // "2.9" to 2; a missing or non-numeric value gives -1, which means no
                        // limit.
                        limit =
                                oL != null ? (int) Double.parseDouble(oL.toString()) : -1;
                    } catch (Exception e) {
                        limit = -1;
                    }

                    try {
                        Object oI = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        // Same parsing as the limit. A value of -1 never blocks in showAdInternal,
                        // because the elapsed seconds there would have to be below -1.
                        interval = oI != null ? (int) Double.parseDouble(oI.toString()) : -1;
                    } catch (Exception e) {
                        interval = -1;
                    }

                    JSONArray jAdConfigs =
                            item.optJSONArray(StringDecoder.decode(new byte[]{}, ""));

                    // An entry whose network array is missing or empty is dropped and never
                    // reaches adConfigs.
                    if (jAdConfigs != null && jAdConfigs.length() > 0) {
                        List<AdConfig.NetworkConfig> networkConfigs =
                                new ArrayList<AdConfig.NetworkConfig>();
                        for (int b = 0; b < jAdConfigs.length(); b++) {
                            AdConfig.NetworkConfig nc = new AdConfig.NetworkConfig();
                            JSONObject adconfigItem = jAdConfigs.optJSONObject(b);
                            // A failing network entry is logged and skipped; the other networks of
                            // the same slot are kept.
                            try {
                                String sAdNetwork =
                                        (String) adconfigItem.opt(StringDecoder.decode(new byte[]{16, 6, 9}, ""));
                                String sId = (String) adconfigItem.opt(StringDecoder.decode(new byte[]{}, ""));
                                int networkLimit = -1;
                                try {
                                    Object oAd =
                                            adconfigItem.opt(StringDecoder.decode(new byte[]{82, 88, 91, 85, 65, 110, 91,
                                                    88, 74}, ""));
                                    // Same Double-based parsing as the slot limit, with -1 when
                                    // the value is missing or cannot be parsed.
                                    networkLimit =
                                            oAd != null ? (int) Double.parseDouble(oAd.toString()) : -1;

                                } catch (Exception e) {
                                    // unparsable value keeps -1
                                }

                                int networkInterval = -1;
                                try {
                                    Object oAds =
                                            adconfigItem.opt(StringDecoder.decode(new byte[]{9, 86, 11, 64, 59, 84,
                                                    10, 76, 10, 68}, ""));
                                    networkInterval =
                                            oAds != null ? (int) Double.parseDouble(oAds.toString()) : -1;

                                } catch (Exception e) {
                                    // unparsable value keeps -1
                                }
                                nc.setLimit(networkLimit);
                                nc.setId(sId);
                                nc.setNetworkName(sAdNetwork);
                                nc.setNetworkInterval(networkInterval);
                                // List order follows the JSON order and later becomes the fallback
                                // order of the slot's units.
                                networkConfigs.add(nc);
                                Log.v(TAG,
                                        StringDecoder.decode(new byte[]{17, 83, 15, 89, 20}, "") + sAdNetwork
                                                + StringDecoder.decode(new byte[]{24, 5, 93, 91, 19}, "") + networkLimit
                                                + StringDecoder.decode(new byte[]{18, 89, 81, 3, 23}, "") + networkInterval);

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                        // Slot-level limit and interval, used by showAdInternal; per-network
                        // values go only to the units.
                        config.setLimit(limit);
                        config.setId(id);
                        config.setNetworks(networkConfigs);
                        config.setInterval(interval);

                        adConfigs.add(config);
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }


            }

            // Cleared only after every entry has been parsed, so the units are rebuilt from the
            // fresh adConfigs.
            loadedAds.clear();

            // Empties the map so that registerListener attaches listeners to the new units instead
            // of returning early on placement ids seen before.
            clearListeners();

            String sAdNetwork;
            for (AdConfig config : adConfigs) {
                List<AdConfig.NetworkConfig> nc = config.getNetworks();
                List<AdUnit> ads = new ArrayList<AdUnit>();
                // A slot whose network entries all failed to parse gets no loadedAds entry.
                if (nc != null && nc.size() > 0) {
                    for (AdConfig.NetworkConfig n : nc) {
                        sAdNetwork = n.getNetworkName();
                        // The network name is compared case-sensitively against decoded constants.
                        // A name that matches none of the five branches produces no unit.
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), sAdNetwork)) {
                            // Unlike the other four kinds, IconAd units get no fallback listener.
                            iconAd =
                                    new IconAd(AppContext.getApplication(), sAdNetwork, n.getId());

                            iconAd.setId(config.getId());
                            iconAd.setLimit(n.getLimit());
                            iconAd.setInterval(n.getNetworkInterval());

                            ads.add(iconAd);
                        } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), sAdNetwork)) {
                            fullscreenAd =
                                    new FullscreenAd(AppContext.getApplication(), sAdNetwork, n.getId());
                            fullscreenAd.setId(config.getId());
                            fullscreenAd.setLimit(n.getLimit());
                            fullscreenAd.setInterval(n.getNetworkInterval());
                            ads.add(fullscreenAd);
                            registerListener(fullscreenAd);
                        } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""),
                                sAdNetwork)) {
                            floatIconAd =
                                    new InterstitialAd2(AppContext.getApplication(), sAdNetwork,
                                            n.getId());

                            floatIconAd.setId(config.getId());
                            floatIconAd.setLimit(n.getLimit());
                            floatIconAd.setInterval(n.getNetworkInterval());
                            ads.add(floatIconAd);
                            registerListener(floatIconAd);
                        } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""),
                                sAdNetwork)) {
                            entranceAd = new BannerAd(AppContext.getApplication(), sAdNetwork, n.getId());
                            entranceAd.setId(config.getId());
                            entranceAd.setLimit(n.getLimit());
                            entranceAd.setInterval(n.getNetworkInterval());
                            ads.add(entranceAd);
                            registerListener(entranceAd);
                        } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""),
                                sAdNetwork)) {
                            entranceAd = new RewardedAd(AppContext.getApplication(), sAdNetwork, n.getId());
                            entranceAd.setId(config.getId());
                            entranceAd.setLimit(n.getLimit());
                            entranceAd.setInterval(n.getNetworkInterval());
                            ads.add(entranceAd);
                            registerListener(entranceAd);
                        }
                    }


                    // Put is keyed by the slot id, so a duplicate id keeps only the units of its
                    // last entry.
                    loadedAds.put(config.getId(), ads);
                }
            }

            // Preloading runs only in test mode; otherwise units are left to load on their own.
            if (isPreloadEnabled()) {
                List<AdUnit> loaded;
                for (Map.Entry<String, List<AdUnit>> entry : loadedAds.entrySet()) {
                    loaded = entry.getValue();
                    if (loaded != null && loaded.size() > 0) {
                        for (AdUnit a : loaded) {
                            a.preload();
                        }
                    }
                }
            }
        }

    }

    /**
     * Calls loadIcon on every IconAd of the slot. The id must match case-insensitively to count as
     * handled, but icons load only on an exact match; a case-only difference logs nothing and
     * loads nothing.
     */
    public void mediationLoadIconAd(String id) {

        if (TextUtils.isEmpty(id) || TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        } else {
            if (adConfigs != null && adConfigs.size() > 0) {
                boolean handle = false;
                List<AdUnit> ads;
                for (AdConfig config : adConfigs) {
                    String mId = config.getId();
                    if (!id.equalsIgnoreCase(mId)) {
                        continue;
                    }
                    handle = true;
                    if (TextUtils.equals(id, mId)) {
                        ads = loadedAds.get(mId);
                        if (ads != null && ads.size() > 0) {
                            for (AdUnit ad : ads) {
                                if (ad instanceof IconAd) {
                                    ((IconAd) ad).loadIcon();
                                }
                            }
                        }
                    }
                }

                if (!handle) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

                }
            }
        }
    }

    /**
     * Marks the slot's units first, then runs the show logic without forcing, so the interval
     * check applies.
     */
    public void showAd(Activity activity, String id, int width, int height, int x, int y) {
        pauseAdsById(id);
        showAdInternal(activity, id, width, height, x, y, false);

    }

    /**
     * Looks the slot up by exact map key, unlike showAdInternal, which matches ids ignoring case.
     */
    private void pauseAdsById(String id) {

        if (loadedAds != null && loadedAds.size() > 0) {
            List<AdUnit> ads = loadedAds.get(id);

            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    AdUnit a = ads.get(i);
                    if (a instanceof BaseAd) {
                        ((BaseAd) a).setLoadState(true, false);
                    }
                }
            }
        }

    }

    /**
     * Decides whether and what to show for a slot. isForce skips only the interval check; the
     * limit and readiness checks still apply.
     */
    private void showAdInternal(Activity activity, String id, int width, int height, int x, int y,
                                boolean isForce) {
        if (TextUtils.isEmpty(id) || TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {


            if (adConfigs != null && adConfigs.size() > 0) {
                String mId;
                boolean handle = false;
                // Several configs can match the same id ignoring case; each is processed in turn
                // unless a break stops the loop.
                for (AdConfig config : adConfigs) {
                    mId = config.getId();
                    if (!id.equalsIgnoreCase(mId)) {
                        continue;
                    }
                    handle = true;
                    // Check for limits
                    int adLimit = config.getLimit();
                    int adIntevalSeconds = config.getInterval();

                    // Nothing is shown until the interval since the stored time has passed
                    String intervalKey = showTimeKey(mId);
                    // A missing key gives 0, so a slot never shown before has a huge elapsed time
                    // and always passes the interval.
                    final long lLastInterval =
                            SharedPrefs.getLong(AppContext.getApplication(), intervalKey, 0L);


                    // Example: last show 95 000 ms ago with an interval of 120 gives 95 seconds,
                    // which is below 120, so the slot is blocked.
                    long timeElapsed = (System.currentTimeMillis() - lLastInterval) / 1000L;

                    // The break also stops any later configs that match the same id.
                    if (timeElapsed < adIntevalSeconds && !isForce) {
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + mId);
                        break;
                    }

                    if (loadedAds == null || loadedAds.size() == 0) {
                        break;
                    }

                    List<AdUnit> ads = loadedAds.get(mId);

                    if (ads != null && ads.size() > 0) {
                        // Look for an ad that is already available, counting the impressions of the others

                        int currentlyInUse = 0;
                        Activity adActivity = null;
                        boolean allowed = false;
                        // Stops at the first available unit, so impressions are summed only over
                        // the units before it.
                        for (AdUnit ad : ads) {
                            if (ad.isAdAvailable()) {
                                adActivity = ad.getCurrentActivity();
                                allowed = true;
                                break;
                            } else {
                                currentlyInUse = currentlyInUse + ad.getImpressionCount();
                            }
                        }
                        // Grouped as (impressions >= limit and limit != -1) or allowed. Example:
                        // limit 5, with no unit available and 3 + 2 impressions, blocks the slot;
                        // limit -1 never blocks.
                        if (currentlyInUse >= adLimit && adLimit != -1 || allowed) {
                            // An already-available ad triggers a hide, which destroys the slot's
                            // available units, and then a forced rerun that skips the interval.
                            if (allowed && adActivity != null) {
                                mediationHideIconAd(id);
                                showAdInternal(activity, id, width, height, x, y, true);
                            } else {
                                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + mId);
                            }
                        } else {
                            // Neither an available ad nor a reached limit: walk the units in list
                            // order looking for one that is ready.
                            int size = ads.size();
                            int loadNewSet = 0; // set when a new set of ads has to be loaded
                            for (int n = 0; n < size; n++) {
                                AdUnit ad = ads.get(n);
                                // Units that are not BaseAd always count as ready.
                                final boolean isReady = isAdReady(ad);
                                if (isReady) {
                                    //if we can do something because this network is ready
                                    if (ad.isDirectShow()) {
                                        // Showing the last unit while it is near its limit
                                        // schedules a reset of the whole set.
                                        if (ad.isNearLimit() && n == (size - 1)) {
                                            loadNewSet = 1;
                                        }
                                        ad.show(activity, width, height, x, y);
                                        // For BaseAd units the listener saves the show time once
                                        // the network reports success; other units are stamped
                                        // right away.
                                        if (!(ad instanceof BaseAd)) {
                                            saveShowTime(mId);
                                        }
                                        break;
                                    } else if (!ad.isLimited() || n == size - 1) {
                                        loadNewSet = 1;
                                    }
                                }
                            }
                            // Every unit of the slot gets its loop count reset and a pending-reset
                            // flag.
                            if (loadNewSet == 1) {
                                //time to load a new collection of ads
                                for (int n = 0; n < ads.size(); n++) {
                                    ads.get(n).resetLoopCount();
                                    ads.get(n).setResetPending(true);
                                }
                            }
                        }
                    }
                }
                // No config matched the id, even ignoring case.
                if (!handle) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                }
            } else {
                // Reached when no slot configuration has been loaded.
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            }


        }


    }

    /**
     * One stored timestamp per exact slot id, so ids that differ only in case use separate keys.
     */
    private String showTimeKey(String id) {
        return StringDecoder.decode(new byte[]{}, "") + id;
    }

    // the interval of a slot counts from its last shown ad (shown at once, or confirmed by its network)
    private void saveShowTime(String id) {
        SharedPrefs.putLong(AppContext.getApplication(), showTimeKey(id), System.currentTimeMillis());
    }

    /**
     * Readiness is the load result for BaseAd units and is assumed for all others.
     */
    private boolean isAdReady(AdUnit ad) {

        if (ad instanceof BaseAd) {
            BaseAd b = (BaseAd) ad;
            return b.isLoadSuccess();
        }
        return true;
    }

    /**
     * Attaches one fallback listener per placement id. Units that are not BaseAd are skipped, and
     * a second unit sharing a placement id gets none.
     */
    private void registerListener(final AdUnit ad) {

        if (ad == null) return;
        if (listeners == null) {
            listeners = new HashMap<String, FallbackListener>();
        }


        if (ad instanceof BaseAd) {
            BaseAd ba = (BaseAd) ad;
            String placementId = ba.getPlacementId();
            if (listeners.containsKey(placementId)) return;
            final FallbackListener fl = new FallbackListener() {
                // Passes the result to setLoadState, then records the show time on success. On
                // failure it reruns the show logic for the unit's slot id, unforced, so another
                // unit can be tried under the same interval and limit.
                @Override
                public void onAdResult(final Activity activity, final String adId, final boolean result, final int width,
                                       final int height, final int x,
                                       final int y) {
                    Log.v(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "") +
                                    ad.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, "") + result);
                    ((BaseAd) ad).setLoadState(result, true);
                    if (result) {
                        saveShowTime(ad.getId());
                    }
                    if (!result) {
                        showAdInternal(activity, ad.getId(), width, height, x, y, false);
                    }
                }
            };
            ba.setListener(fl);
            listeners.put(placementId, fl);
        }
    }

    /**
     * Empties only the map; it does not touch listeners already set on units.
     */
    private void clearListeners() {
        if (listeners != null) listeners.clear();
    }

    /**
     * Preloading is tied to the application's test mode.
     */
    private boolean isPreloadEnabled() {
        return AppContext.isTestMode();
    }

    /**
     * Destroys every unit of the slot that reports an available ad, icon or not. Like
     * mediationLoadIconAd, it acts only on an exact id match.
     */
    public void mediationHideIconAd(String id) {
        if (TextUtils.isEmpty(id) || TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            if (adConfigs != null && adConfigs.size() > 0) {
                boolean handle = false;
                for (AdConfig config : adConfigs) {
                    String mId = config.getId();
                    if (!id.equalsIgnoreCase(mId)) {
                        continue;
                    }
                    handle = true;

                    if (TextUtils.equals(id, mId)) {
                        List<AdUnit> ads = loadedAds.get(mId);
                        if (ads != null && ads.size() > 0) {
                            for (AdUnit ad : ads) {
                                if (ad.isAdAvailable()) {
                                    ad.destroy();
                                }
                            }
                        }
                    }

                }
                if (!handle) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                }


            }
        }
    }

}
