/*
 * Keeps two ordered lists of ad sources, rewarded and interstitial, and decides which one to show
 * each time the app asks. init fills each list with one default source, and the loaders rebuild
 * the lists from maps or a JSON array whose entries give a name, a show limit and a loop count.
 * Every source reports to one internal listener per kind. That listener forwards callbacks to the
 * app's listener and, when an ad closes, resets loop counts if the last show asked for it. Show
 * calls walk the list in order and show the first available source, then try any ready source,
 * then RewardedAdManager or InterstitialAdManager. Until init or a loader runs, the lists are
 * empty and every check and show goes straight to those two managers.
 */
package ads.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.InterstitialAdManager;
import ads.RewardedAdManager;
import ads.facade.SdkContextAccessor;
import ads2.AeInterstitialAd;
import ads2.AeRewardedAd;
import ads2.SecondaryInterstitialAd;
import ads2.SecondaryRewardedAd;
import ads4.BaseInterstitialAd;
import ads4.BaseRewardedAd;
import ads4.InterstitialAdListener;
import ads4.RewardedAdListener;
import strings.StringDecoder;

/**
 * The constructor is private, so the class is reached only through getInstance, and all ad state
 * lives in that one object.
 */
public class AdManager {

    /**
     * Created on the first getInstance call; nothing in this class ever clears it.
     */
    private static AdManager instance;
    /**
     * Log tag for the verbose messages the loaders write; its text comes from StringDecoder when
     * the instance is built.
     */
    private final String TAG = StringDecoder.decode(
            new byte[]{},
            "");
    /**
     * Rewarded sources in priority order, so showRewardedVideo tries index 0 first. It starts
     * empty, so hasRewardedVideo and showRewardedVideo delegate to RewardedAdManager until init or
     * a loader fills it.
     */
    private List<BaseRewardedAd> rewardedAds = null;
    /**
     * The app's listener. The internal listener reads it at each callback instead of keeping its
     * own copy, so changing it later also affects ads already built.
     */
    private RewardedAdListener rewardedListener;
    /**
     * Set by showRewardedVideo when that show decided loop counts must restart; reloadRewardedAds
     * reads it when a rewarded ad closes. Each rewarded show clears it first, so only the latest
     * show counts.
     */
    private boolean rewardedReloadPending = false;
    /**
     * Interstitial sources in priority order; an empty list means every call goes to
     * InterstitialAdManager.
     */
    private List<BaseInterstitialAd> interstitialAds = null;
    private InterstitialAdListener interstitialListener;
    /**
     * Same role as rewardedReloadPending, set by showInterstitial and read by
     * reloadInterstitialAds.
     */
    private boolean interstitialReloadPending = false;

    /**
     * Creates the ad lists and the listeners that forward callbacks to the registered listeners.
     */
    private AdManager() {
        // The list and its listener both exist before init, so every ad added later can share this
        // one listener.
        rewardedAds = new ArrayList<>();
        // Each forward calls getRewardedListener at the moment of the callback and is skipped when
        // it returns null.
        internalRewardedListener = new RewardedAdListener() {
            @Override
            public void onAdShow(BaseRewardedAd ad) {
                if (getRewardedListener() != null) {
                    getRewardedListener().onAdShow(ad);
                }
            }

            @Override
            public void onAdRewarded(BaseRewardedAd ad) {
                if (getRewardedListener() != null) {
                    getRewardedListener().onAdRewarded(ad);
                }
            }

            @Override
            public void onAdClicked(BaseRewardedAd ad) {
                if (getRewardedListener() != null) {
                    getRewardedListener().onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(BaseRewardedAd ad) {
                if (getRewardedListener() != null) {
                    getRewardedListener().onAdClosed(ad);
                }
                // Runs even when no app listener is set, so a pending loop-count reset still
                // happens on every close.
                reloadRewardedAds();
            }
        };

        interstitialAds = new ArrayList<>();
        // Same forwarding pattern as the rewarded listener, minus the reward callback.
        internalInterstitialListener = new InterstitialAdListener() {
            @Override
            public void onAdShow(BaseInterstitialAd ad) {
                if (getInterstitialListener() != null) {
                    getInterstitialListener().onAdShow(ad);
                }
            }

            @Override
            public void onAdClicked(BaseInterstitialAd ad) {
                if (getInterstitialListener() != null) {
                    getInterstitialListener().onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(BaseInterstitialAd ad) {
                if (getInterstitialListener() != null) {
                    getInterstitialListener().onAdClosed(ad);
                }
                // As on the rewarded side, the close-time reset runs whether or not an app
                // listener exists.
                reloadInterstitialAds();
            }
        };
    }

    /**
     * Returns the shared instance, creating it on first call.
     */
    public static AdManager getInstance() {
        // The constructor only builds empty lists, so a fresh instance serves no ads of its own
        // until init or a loader runs.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Resets both ad lists to a single default ad each.
     */
    public void init() {

        // Clearing first means a second init call replaces any loaded config instead of appending
        // to it.
        rewardedAds.clear();
        // The default source gets a decoded name but no setLimit or setLoopCount call, unlike
        // loaded sources, so it keeps the limit and loop count its class starts with.
        AeRewardedAd aeRewardedAd = new AeRewardedAd(SdkContextAccessor.getApplication(),
                StringDecoder.decode(
                        new byte[]{},
                         ""));
        // Without this the ad's callbacks would reach neither the app listener nor the close-time
        // reset.
        aeRewardedAd.setListener(internalRewardedListener);
        rewardedAds.add(aeRewardedAd);

        // The interstitial side repeats the rewarded steps with AeInterstitialAd.
        interstitialAds.clear();
        AeInterstitialAd aeInterstitialAd = new AeInterstitialAd(SdkContextAccessor.getApplication(),
                StringDecoder.decode(
                        new byte[]{},
                        ""));
        aeInterstitialAd.setListener(internalInterstitialListener);
        interstitialAds.add(aeInterstitialAd);
    }

    /**
     * Sets the listener that receives rewarded ad callbacks.
     */
    public void setRewardedListener(RewardedAdListener listener) {
        // Null is allowed; every forward checks for null before calling.
        rewardedListener = listener;
    }

    /**
     * Listener for interstitial callbacks.
     */
    public InterstitialAdListener getInterstitialListener() {
        return interstitialListener;
    }

    /**
     * Listener for rewarded callbacks.
     */
    public RewardedAdListener getRewardedListener() {
        return rewardedListener;
    }

    /**
     * Sets the listener that receives interstitial ad callbacks.
     */
    public void setInterstitialListener(InterstitialAdListener listener) {
        interstitialListener = listener;
    }

    /**
     * Rebuilds the rewarded ad list from the given entries; on any error only the default ad remains.
     */
    public void loadRewardedFromMaps(List<Map<String, Object>> adsList) {
        Log.v(TAG, StringDecoder.decode(
                new byte[]{},
                         ""));
        try {
            // A null or empty list counts as no config and takes the else branch, which installs
            // only the default ad.
            if (adsList != null && adsList.size() > 0) {
                // Cleared only once the input is known to be non-empty; the entries then build one
                // ad each, in input order.
                rewardedAds.clear();
                for (int i = 0; i < adsList.size(); i++) {
                    Map<String, Object> adData = adsList.get(i);
                    // Starting name used when the entry cannot be read; it then picks the branch
                    // below like any other name.
                    String name = StringDecoder.decode(
                            new byte[]{},
                            "");
                    // -1 stays in place for a missing or unparsable value and is passed to the ad
                    // as is.
                    int limit = -1;
                    int loopCount = -1;
                    // This inner try stops one bad entry from aborting the whole list. A null
                    // entry or a non-String name throws here and the stack trace is printed. The
                    // entry still becomes an ad, using whatever values were read before the throw.
                    try {
                        // The cast throws for a non-String value, leaving name at its starting
                        // value; a missing key gives null.
                        name = (String) adData.get(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        limit = -1;
                        Object limitObj = adData.get(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        if (limitObj != null) {
                            // Going through toString and parseDouble accepts Integer, Double and
                            // numeric String values alike, so 5, 5.0 and "5.9" all end up as 5
                            // after the int cast truncates.
                            String limitText = limitObj.toString();
                            try {
                                // A value too large for int saturates, so 1e12 becomes 2147483647,
                                // NaN becomes 0 and -3.9 becomes -3; non-numeric text throws and
                                // leaves -1.
                                limit = (int) Double.parseDouble(limitText);
                            } catch (Exception ignore) {
                            }
                        }
                        // Parsed exactly like the limit, with the same truncation and -1 default.
                        loopCount = -1;
                        Object loopObj = adData.get(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loopCount = (int) Double.parseDouble(loopText);
                            } catch (Exception ignore) {
                            }
                        }
                        // Logs the resolved name, limit and loop count of each entry.
                        Log.v(TAG, StringDecoder.decode(
                                new byte[]{},
                                        "") + name
                                + StringDecoder.decode(
                                new byte[]{},
                                "") + limit
                                + StringDecoder.decode(
                                new byte[]{},
                                "")
                                + loopCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Chooses the ad class by exact match against two decoded names. The first
                    // name and any unmatched name both give an AeRewardedAd; only the second gives
                    // a SecondaryRewardedAd. Every branch applies the parsed limit, the loop count
                    // and the shared listener.
                    if (TextUtils.equals(name,
                            StringDecoder.decode(
                                    new byte[]{},
                                            ""))) {
                        // The name also goes to the ad's constructor, so it serves both to pick
                        // the class and as the ad's own name.
                        BaseRewardedAd ad = new AeRewardedAd(SdkContextAccessor.getApplication(), name);
                        ad.setLimit(limit);
                        ad.setLoopCount(loopCount);
                        ad.setListener(internalRewardedListener);
                        rewardedAds.add(ad);
                    } else {
                        if (TextUtils.equals(name, StringDecoder.decode(
                                new byte[]{},
                                        ""))) {
                            BaseRewardedAd ad = new SecondaryRewardedAd(SdkContextAccessor.getApplication(), name);
                            ad.setLimit(limit);
                            ad.setLoopCount(loopCount);
                            ad.setListener(internalRewardedListener);
                            rewardedAds.add(ad);
                        } else {
                            BaseRewardedAd ad = new AeRewardedAd(SdkContextAccessor.getApplication(), name);
                            ad.setLimit(limit);
                            ad.setLoopCount(loopCount);
                            ad.setListener(internalRewardedListener);
                            rewardedAds.add(ad);
                        }
                    }
                }
            } else {
                // No config: the same single default ad that init builds.
                rewardedAds.clear();
                AeRewardedAd aeRewardedAd = new AeRewardedAd(SdkContextAccessor.getApplication(),
                        StringDecoder.decode(
                                new byte[]{},
                                        ""));
                aeRewardedAd.setListener(internalRewardedListener);
                rewardedAds.add(aeRewardedAd);
            }
        } catch (Exception ignore) {
            // Reached only by exceptions outside the inner try, such as a failure while building
            // or configuring an ad; ads already added for earlier entries are dropped.
            rewardedAds.clear();
            AeRewardedAd aeRewardedAd = new AeRewardedAd(SdkContextAccessor.getApplication(),
                    StringDecoder.decode(
                            new byte[]{},
                                    ""));
            aeRewardedAd.setListener(internalRewardedListener);
            rewardedAds.add(aeRewardedAd);
        }
        // Runs after every path, fallbacks included, so in test mode even the default ad's
        // counters are reset.
        if (isTestMode()) {
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    rewardedAds.get(i).resetCounters();
                }
            }
        }
    }

    /**
     * Shared by every rewarded ad this class builds. It is assigned once in the constructor, so it
     * is set before any loader can run.
     */
    private RewardedAdListener internalRewardedListener;

    /**
     * Rebuilds the rewarded ad list from the given entries; on any error only the default ad remains.
     */
    public void loadRewardedFromJson(JSONArray adsList) {
        // Same flow as loadRewardedFromMaps, reading a JSONArray instead of a list of maps.
        Log.v(TAG, StringDecoder.decode(
                new byte[]{},
                         ""));
        try {
            if (adsList != null && adsList.length() > 0) {
                rewardedAds.clear();
                for (int i = 0; i < adsList.length(); i++) {
                    // optJSONObject gives null for an element that is not an object. The opt call
                    // below then throws inside the inner try, so that element still becomes an ad
                    // with the starting name and -1 values.
                    JSONObject adData = adsList.optJSONObject(i);
                    String name = StringDecoder.decode(
                            new byte[]{},
                            "");
                    int limit = -1;
                    int loopCount = -1;
                    try {
                        // opt returns null for a missing key; a non-String value makes the cast
                        // throw and keeps the starting name.
                        name = (String) adData.opt(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        limit = -1;
                        Object limitObj = adData.opt(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        if (limitObj != null) {
                            String limitText = limitObj.toString();
                            try {
                                // Numeric JSON values and numeric strings both pass through
                                // toString and parseDouble, so 2.5 or "2.5" becomes 2.
                                limit = (int) Double.parseDouble(limitText);
                            } catch (Exception ignore) {
                            }
                        }
                        loopCount = -1;
                        Object loopObj = adData.opt(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loopCount = (int) Double.parseDouble(loopText);
                            } catch (Exception ignore) {
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(
                                new byte[]{},
                                        "") + name
                                + StringDecoder.decode(
                                new byte[]{},
                                "") + limit
                                + StringDecoder.decode(
                                new byte[]{},
                                "")
                                + loopCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same class choice as in the map loader: only the second decoded name yields
                    // SecondaryRewardedAd.
                    if (TextUtils.equals(name,
                            StringDecoder.decode(
                                    new byte[]{},
                                            ""))) {
                        BaseRewardedAd ad = new AeRewardedAd(SdkContextAccessor.getApplication(), name);
                        ad.setLimit(limit);
                        ad.setLoopCount(loopCount);
                        ad.setListener(internalRewardedListener);
                        rewardedAds.add(ad);
                    } else {
                        if (TextUtils.equals(name, StringDecoder.decode(
                                new byte[]{},
                                        ""))) {
                            BaseRewardedAd ad = new SecondaryRewardedAd(SdkContextAccessor.getApplication(), name);
                            ad.setLimit(limit);
                            ad.setLoopCount(loopCount);
                            ad.setListener(internalRewardedListener);
                            rewardedAds.add(ad);
                        } else {
                            BaseRewardedAd ad = new AeRewardedAd(SdkContextAccessor.getApplication(), name);
                            ad.setLimit(limit);
                            ad.setLoopCount(loopCount);
                            ad.setListener(internalRewardedListener);
                            rewardedAds.add(ad);
                        }
                    }
                }
            } else {
                rewardedAds.clear();
                AeRewardedAd aeRewardedAd = new AeRewardedAd(SdkContextAccessor.getApplication(),
                        StringDecoder.decode(
                                new byte[]{},
                                        ""));
                aeRewardedAd.setListener(internalRewardedListener);
                rewardedAds.add(aeRewardedAd);
            }
        } catch (Exception ignore) {
            // Any exception that escapes the per-entry try lands here and replaces the partial
            // list with the default ad.
            rewardedAds.clear();
            AeRewardedAd aeRewardedAd = new AeRewardedAd(SdkContextAccessor.getApplication(),
                    StringDecoder.decode(
                            new byte[]{},
                                    ""));
            aeRewardedAd.setListener(internalRewardedListener);
            rewardedAds.add(aeRewardedAd);
        }
        // Test-mode counter reset for every ad, as in the map loader.
        if (isTestMode()) {
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    rewardedAds.get(i).resetCounters();
                }
            }
        }
    }

    /**
     * Interstitial counterpart of internalRewardedListener, shared by every interstitial ad built
     * here.
     */
    private InterstitialAdListener internalInterstitialListener;

    /**
     * Rebuilds the interstitial ad list from the given entries; on any error only the default ad remains.
     */
    public void loadInterstitialFromJson(JSONArray adsList) {
        // Same flow as loadRewardedFromJson, but builds AeInterstitialAd or
        // SecondaryInterstitialAd objects into interstitialAds.
        Log.v(TAG, StringDecoder.decode(
                new byte[]{},
                         ""));
        try {
            if (adsList != null && adsList.length() > 0) {
                interstitialAds.clear();
                for (int i = 0; i < adsList.length(); i++) {
                    JSONObject adData = adsList.optJSONObject(i);
                    String name = StringDecoder.decode(
                            new byte[]{},
                            "");
                    int limit = -1;
                    int loopCount = -1;
                    try {
                        name = (String) adData.opt(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        limit = -1;
                        Object limitObj = adData.opt(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        if (limitObj != null) {
                            String limitText = limitObj.toString();
                            try {
                                limit = (int) Double.parseDouble(limitText);
                            } catch (Exception ignore) {
                            }
                        }
                        loopCount = -1;
                        Object loopObj = adData.opt(StringDecoder.decode(
                                new byte[]{},
                                        ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loopCount = (int) Double.parseDouble(loopText);
                            } catch (Exception ignore) {
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(
                                new byte[]{},
                                        "") + name
                                + StringDecoder.decode(
                                new byte[]{},
                                "") + limit
                                + StringDecoder.decode(
                                new byte[]{},
                                "")
                                + loopCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The first decoded name and unmatched names give AeInterstitialAd; only the
                    // second gives SecondaryInterstitialAd.
                    if (TextUtils.equals(name,
                            StringDecoder.decode(
                                    new byte[]{},
                                            ""))) {
                        BaseInterstitialAd ad = new AeInterstitialAd(SdkContextAccessor.getApplication(), name);
                        ad.setLimit(limit);
                        ad.setLoopCount(loopCount);
                        ad.setListener(internalInterstitialListener);
                        interstitialAds.add(ad);
                    } else {
                        if (TextUtils.equals(name, StringDecoder.decode(
                                new byte[]{},
                                        ""))) {
                            BaseInterstitialAd ad = new SecondaryInterstitialAd(SdkContextAccessor.getApplication(), name);
                            ad.setLimit(limit);
                            ad.setLoopCount(loopCount);
                            ad.setListener(internalInterstitialListener);
                            interstitialAds.add(ad);
                        } else {
                            BaseInterstitialAd ad = new AeInterstitialAd(SdkContextAccessor.getApplication(), name);
                            ad.setLimit(limit);
                            ad.setLoopCount(loopCount);
                            ad.setListener(internalInterstitialListener);
                            interstitialAds.add(ad);
                        }
                    }
                }
            } else {
                // Null or empty input leaves only the default interstitial, as in init.
                interstitialAds.clear();
                AeInterstitialAd aeInterstitialAd = new AeInterstitialAd(SdkContextAccessor.getApplication(),
                        StringDecoder.decode(
                                new byte[]{},
                                        ""));
                aeInterstitialAd.setListener(internalInterstitialListener);
                interstitialAds.add(aeInterstitialAd);
            }
        } catch (Exception ignore) {
            // Fallback for errors outside the per-entry try, discarding any ads already added.
            interstitialAds.clear();
            AeInterstitialAd aeInterstitialAd = new AeInterstitialAd(SdkContextAccessor.getApplication(),
                    StringDecoder.decode(
                            new byte[]{},
                                    ""));
            aeInterstitialAd.setListener(internalInterstitialListener);
            interstitialAds.add(aeInterstitialAd);
        }
        // In test mode, every interstitial ad's counters are reset after each load.
        if (isTestMode()) {
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); i++) {
                    interstitialAds.get(i).resetCounters();
                }
            }
        }
    }

    /**
     * Checks if rewarded video is ready.
     */
    public boolean hasRewardedVideo(String placement) {
        // Becomes true once any ad reports ready. The loop never stops early, so isReady runs on
        // every ad. Limits are not consulted, which matches showRewardedFallback: a limited ad
        // that is ready can still be shown.
        boolean result = false;
        if (rewardedAds != null && rewardedAds.size() > 0) {
            for (int i = 0; i < rewardedAds.size(); i++) {
                BaseRewardedAd ad = rewardedAds.get(i);
                if (ad.isReady() || result) {
                    result = true;
                }
            }
        } else {
            // The placement matters only here; the per-ad checks ignore it.
            result = RewardedAdManager.getInstance().hasRewardedVideo(placement);
        }
        return result;
    }

    /**
     * Shows the first ready rewarded ad, or falls back to RewardedAdManager.
     */
    private void showRewardedFallback(final Activity activity, final String placement) {
        // Used only when showRewardedVideo showed nothing. It ignores limits and loop counts and
        // takes the first ad whose isReady is true.
        boolean done = false;
        if (rewardedAds != null && rewardedAds.size() > 0) {
            for (int i = 0; i < rewardedAds.size(); i++) {
                BaseRewardedAd ad = rewardedAds.get(i);
                if (ad.isReady()) {
                    ad.show(activity, placement);
                    done = true;
                    break;
                }
            }
        }
        if (done == false) {
            // Last resort when no ad in the list is ready.
            RewardedAdManager.getInstance().show(activity, placement);
        }
    }

    /**
     * Shows rewarded video with placement.
     */
    public void showRewardedVideo(final Activity activity, final String placement) {
        // An empty list skips all selection and goes to RewardedAdManager.
        if (rewardedAds != null && rewardedAds.size() > 0) {
            boolean actualShow = false;
            boolean makeReload = false;

            // With a single ad, limits are ignored: it is shown if ready, and a reload is always
            // requested. With several ads the list is walked in order. Example with three ads
            // where ad0 is limited and ad1 is available: ad0 requests nothing because it is not
            // last, ad1 is shown, and no reload follows. If all three are limited, only ad2
            // requests the reload and nothing is shown here.
            int adCount = rewardedAds.size();
            if (adCount == 1) {
                BaseRewardedAd ad = rewardedAds.get(0);
                if (ad.isReady()) {
                    ad.show(activity, placement);
                    actualShow = true;
                }
                makeReload = true;
            } else {
                // An unavailable ad that is not limited requests a reload wherever it sits; a
                // limited or near-limit ad requests one only at the last index.
                for (int i = 0; i < adCount; i++) {
                    BaseRewardedAd ad = rewardedAds.get(i);
                    if (ad.isAvailable()) {
                        if (ad.isNearLimit()) {
                            if (i == adCount - 1) {
                                makeReload = true;
                            }
                        }
                        // The first available ad is shown and the walk stops, so later ads are
                        // never checked.
                        ad.show(activity, placement);
                        actualShow = true;
                        break;
                    } else {
                        if (ad.isLimited()) {
                            if (i == adCount - 1) {
                                makeReload = true;
                            }
                        } else {
                            makeReload = true;
                        }
                    }
                }
            }
            // Nothing was shown by the rules above, so the fallback tries any ready ad and then
            // RewardedAdManager.
            if (actualShow == false) {
                showRewardedFallback(activity, placement);
            }

            // Cleared on each call, so only the latest show decides whether the close callback
            // resets loop counts.
            rewardedReloadPending = false;
            if (makeReload) {
                rewardedReloadPending = true;
                // Loop counts are reset right away. reloadRewardedAds resets them again when a
                // rewarded ad closes, because the flag stays set until the next show.
                for (int i = 0; i < rewardedAds.size(); i++) {
                    rewardedAds.get(i).resetLoopCount();
                }
            }
        } else {
            RewardedAdManager.getInstance().show(activity, placement);
        }
    }

    /**
     * Shows an interstitial ad with placement.
     */
    public void showInterstitial(final Activity activity, final String placement) {
        // Same selection as showRewardedVideo, with isAdReady as the readiness check and
        // InterstitialAdManager as the last resort.
        if (interstitialAds != null && interstitialAds.size() > 0) {
            boolean actualShow = false;
            boolean makeReload = false;
            int adCount = interstitialAds.size();
            if (adCount == 1) {
                BaseInterstitialAd ad = interstitialAds.get(0);
                if (ad.isAdReady()) {
                    ad.show(activity, placement);
                    actualShow = true;
                }
                makeReload = true;
            } else {
                for (int i = 0; i < adCount; i++) {
                    BaseInterstitialAd ad = interstitialAds.get(i);
                    if (ad.isAvailable()) {
                        if (ad.isNearLimit()) {
                            if (i == adCount - 1) {
                                makeReload = true;
                            }
                        }
                        ad.show(activity, placement);
                        actualShow = true;
                        break;
                    } else {
                        if (ad.isLimited()) {
                            if (i == adCount - 1) {
                                makeReload = true;
                            }
                        } else {
                            makeReload = true;
                        }
                    }
                }
            }
            // The fallback ignores limits and takes any ready interstitial.
            if (actualShow == false) {
                showInterstitialFallback(activity, placement);
            }
            // Set and cleared exactly as in the rewarded path; reloadInterstitialAds reads it when
            // an interstitial closes.
            interstitialReloadPending = false;
            if (makeReload) {
                interstitialReloadPending = true;
                for (int i = 0; i < interstitialAds.size(); i++) {
                    interstitialAds.get(i).resetLoopCount();
                }
            }
        } else {
            // An empty list goes straight to InterstitialAdManager.
            InterstitialAdManager.getInstance().show(activity, placement);
        }
    }

    /**
     * Checks if interstitial video is ready.
     */
    public boolean hasInterstitial(String placement) {
        // True if any interstitial reports isAdReady. Every ad is queried, and limits are not
        // checked.
        boolean result = false;
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (int i = 0; i < interstitialAds.size(); i++) {
                BaseInterstitialAd ad = interstitialAds.get(i);
                if (ad.isAdReady() || result) {
                    result = true;
                }
            }
        } else {
            // With no ads of its own, the placement-based check of InterstitialAdManager decides.
            result = InterstitialAdManager.getInstance().isAdReady(placement);
        }
        return result;
    }

    /**
     * Shows the first ready interstitial ad, or falls back to InterstitialAdManager.
     */
    private void showInterstitialFallback(final Activity activity, final String placement) {
        // Used only when showInterstitial showed nothing; the first ad with isAdReady wins,
        // whatever its limits.
        boolean done = false;
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (int i = 0; i < interstitialAds.size(); i++) {
                BaseInterstitialAd ad = interstitialAds.get(i);
                if (ad.isAdReady()) {
                    ad.show(activity, placement);
                    done = true;
                    break;
                }
            }
        }
        if (done == false) {
            // Last resort when no interstitial in the list is ready.
            InterstitialAdManager.getInstance().show(activity, placement);
        }
    }

    /**
     * Resets the loop counts of rewarded ads if a reset is pending.
     */
    private void reloadRewardedAds() {
        // Called by the internal listener on every close, and does nothing unless the latest show
        // set the flag. The flag is not cleared here, so each close before the next show repeats
        // the reset.
        if (rewardedReloadPending) {
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    rewardedAds.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Resets the loop counts of interstitial ads if a reset is pending.
     */
    private void reloadInterstitialAds() {
        // Interstitial counterpart, driven by interstitialReloadPending and called on each
        // interstitial close.
        if (interstitialReloadPending) {
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); i++) {
                    interstitialAds.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Whether the SDK runs in test mode, where the show counters start again at each config.
     */
    private boolean isTestMode() {
        // Queried afresh on every loader call rather than cached in this class.
        return SdkContextAccessor.isTestMode();
    }
}
