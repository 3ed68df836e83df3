/*
 * Routes ad configuration, show requests and ad lifecycle callbacks between the app and the ad
 * managers through one shared instance. The config methods parse JSON strings, hand the arrays to
 * AdManager and app.ads3.AdManager when AppFlags.isAllMatch() holds, and each loads at most once.
 * initialize must run before ads are shown: it starts the mediation SDK, registers rewarded and
 * interstitial listeners on AdManager, and attaches the banner. Rewarded requests fall back to an
 * interstitial when no rewarded ad is ready, and the shared pendingRewardedShow flag tells the
 * interstitial callbacks to treat that ad as rewarded.
 */
package ads.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Date;

import ads.AdListener;
import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.RewardedAdManager;
import ads.facade.SdkContextAccessor;
import ads4.BaseInterstitialAd;
import ads4.BaseRewardedAd;
import ads4.InterstitialAdListener;
import ads4.RewardedAdListener;
import analytics2.Analytics;
import analytics2.Logger;
import app.config.AppFlags;
import mediation.AdSdkManager;
import strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdController {

    public static AdController getInstance() { return instance; }
    /**
     * Created eagerly at class load, before the static block assigns TAG; the empty constructor
     * reads no static state, so that order has no effect.
     */
    private static final AdController instance = new AdController();

    /**
     * Once-only guards for the four config methods; each is set only after its config has been
     * handed on, so an empty or rejected config lets a later call try again.
     */
    private boolean primaryConfigLoaded = false;
    private boolean iconMediationLoaded = false;

    private boolean tertiaryConfigLoaded = false;
    private boolean secondaryConfigLoaded = false;

    /**
     * Set when an interstitial is shown in place of a rewarded ad and read by the interstitial
     * show and close callbacks; only showInterstitialAd and showInterstitial clear it, so it stays
     * true across later fallback shows and closes.
     */
    private boolean pendingRewardedShow = false;

    private static String TAG = "";

    /**
     * Optional app listeners; the registered callbacks read these fields on each event, so they
     * may be set or replaced at any time, and a null field means the event is only reported or
     * dropped.
     */
    private AdListener interstitialListener = null;
    private AdListener rewardedListener = null;
    private AdListener bannerListener = null;

    /**
     * Wall-clock milliseconds of the last interstitial show or close; stays 0 until the first one.
     */
    private long lastAdShowTime     = 0;

    private AdController() {}

    public long getLastAdShowTime(){
        return lastAdShowTime;
    }

    private void updateLastAdShowTime() {
        lastAdShowTime = new Date().getTime();
    }
    public void setInterstitialListener(final AdListener l) {
        interstitialListener = l;
    }

    public void setRewardedListener(final AdListener l) {
        rewardedListener = l;
    }

    public void setBannerListener(final AdListener l) {
        bannerListener = l;
    }

    static {
        TAG = StringDecoder.decode(new byte[] {}, "");
    }

    /**
     * Builds a two-level JSON payload: the event name always goes into the inner object, while
     * status, network and placement are added only when non-null and non-empty, so callers pass
     * null to omit them. Any exception is printed and swallowed, so reporting never interrupts an
     * ad flow.
     */
    private void reportEvent(String eventName, String status, String adNetwork, String placement) {
        try {

            JSONObject obj = new JSONObject();
            JSONObject logObj = new JSONObject();
            logObj.put(StringDecoder.decode(new byte[] {}, ""), eventName);

            if (!TextUtils.isEmpty(status))
                logObj.put(StringDecoder.decode(new byte[] {}, ""), status);
            if (!TextUtils.isEmpty(adNetwork))
                logObj.put(StringDecoder.decode(new byte[] {}, ""), adNetwork);
            if (!TextUtils.isEmpty(placement))
                logObj.put(StringDecoder.decode(new byte[] {}, ""), placement);

            obj.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            obj.put(StringDecoder.decode(new byte[] {}, ""), logObj);
            Analytics.logJsonEvent(StringDecoder.decode(new byte[] {}, ""), obj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both keys must be present. The first array goes to AdManager.loadRewardedFromJson and the
     * second to app.ads3.AdManager.loadRewardConfig. Only a non-empty first array sets
     * primaryConfigLoaded, so a config whose first array is empty leaves the method open and a
     * later call passes its second array on again.
     */
    public void applyPrimaryConfig(String cfg) {

        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        Logger.verbose(TAG, StringDecoder.decode(new byte[] {}, "") + cfg);

        // Null or empty input returns before the once-only check, so it never uses up the single
        // load.
        if (TextUtils.isEmpty(cfg)) return;
        //will be started once
        if (primaryConfigLoaded) return;

        try {
            // Malformed JSON throws here and is caught below, leaving the flag false for a retry.
            JSONObject adConfig = new JSONObject(cfg);
            // When this is false nothing is loaded and the flag stays false, so a later call with
            // the same string can still succeed.
            if (AppFlags.isAllMatch()) {
                if (adConfig.has(StringDecoder.decode(new byte[] {}, "")) && adConfig.has(StringDecoder.decode(new byte[] {}, ""))) {

                    JSONArray iNets = adConfig.optJSONArray(StringDecoder.decode(new byte[] {}, ""));
                    JSONArray rewardedConfig = adConfig.optJSONArray(StringDecoder.decode(new byte[] {}, ""));
                    if (iNets != null && iNets.length() > 0) {
                        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                        AdManager.getInstance().loadRewardedFromJson(iNets);
                        primaryConfigLoaded = true;
                    }
                    if (rewardedConfig != null && rewardedConfig.length() > 0) {
                        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                        app.ads3.AdManager.loadRewardConfig(rewardedConfig);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as applyPrimaryConfig but feeds the interstitial side: the first array to
     * AdManager.loadInterstitialFromJson and the second to
     * app.ads3.AdManager.loadInterstitialConfig, with secondaryConfigLoaded set only by a
     * non-empty first array.
     */
    public void applySecondaryConfig(String cfg) {
        Log.v(TAG,StringDecoder.decode(new byte[] {}, ""));
        Logger.verbose(TAG,StringDecoder.decode(new byte[] {}, "") + cfg);

        if (TextUtils.isEmpty(cfg)) return;
        //will be started once
        if (secondaryConfigLoaded) return;
        try {
            JSONObject adConfig = new JSONObject(cfg);
            if (AppFlags.isAllMatch()) {
                if (adConfig.has(StringDecoder.decode(new byte[] {}, "")) && adConfig.has(StringDecoder.decode(new byte[] {}, ""))) {
                    JSONArray iNets = adConfig.optJSONArray(StringDecoder.decode(new byte[] {}, ""));
                    JSONArray rewardedConfig = adConfig.optJSONArray(StringDecoder.decode(new byte[] {}, ""));
                    if (iNets != null && iNets.length() > 0) {
                        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                        AdManager.getInstance().loadInterstitialFromJson(iNets);
                        secondaryConfigLoaded = true;
                    }
                    if (rewardedConfig != null && rewardedConfig.length() > 0) {
                        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                        app.ads3.AdManager.loadInterstitialConfig(rewardedConfig);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs one key holding a non-empty array, which goes to app.ads3.AdManager.loadSpinConfig;
     * tertiaryConfigLoaded is set only after that hand-off.
     */
    public void applyTertiaryConfig(String cfg) {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        Logger.verbose(TAG,StringDecoder.decode(new byte[] {}, "") + cfg);

        if (TextUtils.isEmpty(cfg)) return;
        //will be started once
        if (tertiaryConfigLoaded) return;
        try {
            JSONObject adConfig = new JSONObject(cfg);
            if (AppFlags.isAllMatch()) {
                if (adConfig.has(StringDecoder.decode(new byte[] {}, ""))) {
                    JSONArray spinConfig = adConfig.optJSONArray(StringDecoder.decode(new byte[] {}, ""));
                    if (spinConfig != null && spinConfig.length() > 0) {
                        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                        app.ads3.AdManager.loadSpinConfig(spinConfig);
                        tertiaryConfigLoaded = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  
    /**
     * Unlike the other config methods, the input must be a top-level JSON array, not an object; a
     * parse failure is logged at verbose level with its message instead of printing the stack
     * trace.
     */
    public void setAdsIconMediationConfig(String cfg){

        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        Logger.verbose(TAG,StringDecoder.decode(new byte[] {}, "") + cfg);

        if (TextUtils.isEmpty(cfg)) return;
        //will be started once
        if (iconMediationLoaded) return;
        try {
            if (AppFlags.isAllMatch()) {
                JSONArray banners = new JSONArray(cfg);
                if (banners.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                    app.ads3.AdManager.loadMediationConfig(banners);
                    iconMediationLoaded = true;
                }
            }
        } catch (Exception e) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + e.getMessage());
        }
    }

    /**
     * Order matters: the mediation SDK is started first, then each manager is initialized with the
     * activity and given its listener, so show and close events of later ads reach the callbacks
     * below.
     */
    public void initialize(Activity activity, ViewGroup container) {
        AdSdkManager.initAppLovin(activity);
        //interstitial and rewarded
        registerRewardedCallbacks(activity);
        registerInterstitialCallbacks(activity);
        //banners
        initBanner(activity, container);
    }

    
    /**
     * Counts a ready interstitial as a rewarded video, since every rewarded show method below
     * falls back to the interstitial; for example, no rewarded ad but a loaded interstitial for
     * the placement gives true.
     */
    public boolean hasRewardedVideo(String placement) {
        return AdManager.getInstance().hasRewardedVideo(placement) || hasInterstitial(placement);
    }

    public void reportRewardedRequest(String placement) {
        reportEvent(StringDecoder.decode(new byte[] {}, ""), null, null, placement);
    }

    public void reportRewardedLoad(String placement) {
        reportEvent(StringDecoder.decode(new byte[] {}, ""), null, null, placement);
    }

    /**
     * Reports the request, then shows a rewarded ad on the current activity, or raises
     * pendingRewardedShow and shows an interstitial so its close callback grants the reward.
     */
    public void showRewardedVideo(String placement) {
        //report this show
        reportEvent(StringDecoder.decode(new byte[] {}, ""), null, null, placement);
        //specific rewarded ad to show
        if (AdManager.getInstance().hasRewardedVideo(placement)) AdManager.getInstance().showRewardedVideo(SdkContextAccessor.getCurrentActivity(), placement);
        else {
            //use interstitial as a rewarded ad
            pendingRewardedShow = true;
            AdManager.getInstance().showInterstitial(SdkContextAccessor.getCurrentActivity(), placement);
        }
    }


    /**
     * Same as showRewardedVideo without the analytics report.
     */
    public void showRewardedWithFallback(String placement) {
        if (AdManager.getInstance().hasRewardedVideo(placement)) AdManager.getInstance().showRewardedVideo(SdkContextAccessor.getCurrentActivity(), placement);
        else {
            //use interstitial as a rewarded ad
            pendingRewardedShow = true;
            AdManager.getInstance().showInterstitial(SdkContextAccessor.getCurrentActivity(), placement);
        }
    }

    public void showBannerAt(final int position) {
        BannerAdManager.getInstance().show(SdkContextAccessor.getCurrentActivity(), position);
    }

    public void hideBanner(){
        BannerAdManager.getInstance().reload();
    }

    public boolean hasInterstitial(String placement) {
        return AdManager.getInstance().hasInterstitial(placement);
    }

    /**
     * Clears pendingRewardedShow first so this plain interstitial's close does not grant a reward
     * left over from an earlier fallback show.
     */
    public void showInterstitialAd(String placement) {
        pendingRewardedShow = false;
        AdManager.getInstance().showInterstitial(SdkContextAccessor.getCurrentActivity(), placement);
    }



    //callbacks

    private void registerRewardedCallbacks(Activity activity) {
        // The rewarded manager is initialized with the activity before AdManager receives the
        // listener.
        RewardedAdManager.getInstance().init(activity);
        AdManager.getInstance().setRewardedListener(new RewardedAdListener() {

            @Override
            public void onAdShow(BaseRewardedAd ad) {
                // Reports the show with the ad's network and unit id, then forwards the unit id,
                // not the placement, to the app listener; the other callbacks also pass the unit
                // id.
                reportEvent(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""), ad.getNetwork(), ad.getAdUnitId());
                if (rewardedListener != null) {
                    rewardedListener.onAdShow(ad.getAdUnitId());
                }
            }

            @Override
            public void onAdRewarded(BaseRewardedAd ad) {
                reportEvent(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""), ad.getNetwork(), ad.getAdUnitId());
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(ad.getAdUnitId());
                }
            }

            @Override
            public void onAdClicked(BaseRewardedAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(ad.getAdUnitId());
                }
            }

            @Override
            public void onAdClosed(BaseRewardedAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClosed(ad.getAdUnitId());
                }
                // After a rewarded ad closes, the interstitial manager's last shown time is also
                // stamped.
                InterstitialAdManager.getInstance().updateLastShownTime();
            }
        });
    }

    private void registerInterstitialCallbacks(Activity activity) {
        InterstitialAdManager.getInstance().init(activity);
        AdManager.getInstance().setInterstitialListener(new InterstitialAdListener() {

            @Override
            public void onAdShow(BaseInterstitialAd ad) {
                // Only an interstitial standing in for a rewarded ad is reported, but every show
                // is forwarded and timestamped.
                if (pendingRewardedShow) {
                    reportEvent(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""), ad.getNetwork(),
                            ad.getAdUnitId());
                }

                if (interstitialListener != null) {
                    interstitialListener.onAdShow(ad.getAdUnitId());
                }

                updateLastAdShowTime();
            }

            @Override
            public void onAdClicked(BaseInterstitialAd ad) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(ad.getAdUnitId());
                }
            }

            @Override
            public void onAdClosed(BaseInterstitialAd ad) {
                // For a fallback show the reward is granted on close: the rewarded listener gets
                // onAdRewarded then onAdClosed, before the interstitial listener gets onAdClosed.
                // The flag is not cleared here.
                if (pendingRewardedShow) {
                    reportEvent(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""), ad.getNetwork(), ad.getAdUnitId());
                    if (rewardedListener != null) {
                        rewardedListener.onAdRewarded(ad.getAdUnitId());
                        rewardedListener.onAdClosed(ad.getAdUnitId());
                    }
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClosed(ad.getAdUnitId());
                }
                // Stamped on both show and close, so lastAdShowTime ends at the close time.
                updateLastAdShowTime();
            }
        });

    }

    private void initBanner(Activity activity, ViewGroup container) {
        // Each banner callback is forwarded unchanged to bannerListener when one is set; attach
        // runs after the listener is set, so events raised during attach are already forwarded.
        BannerAdManager.getInstance().setListener(new AdListener() {

            @Override
            public void onAdLoaded(String placement) {
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(placement);
                }
            }

            @Override
            public void onAdLoadFailed(String placement) {
                if (bannerListener != null) {
                    bannerListener.onAdLoadFailed(placement);
                }
            }

            @Override
            public void onAdShow(String placement) {
                if (bannerListener != null) {
                    bannerListener.onAdShow(placement);
                }
            }

            @Override
            public void onAdClicked(String placement) {
                if (bannerListener != null) {
                    bannerListener.onAdClicked(placement);
                }
            }

            @Override
            public void onAdRewarded(String placement) {
                if (bannerListener != null) {
                    bannerListener.onAdRewarded(placement);
                }
            }

            @Override
            public void onAdClosed(String placement) {
                if (bannerListener != null) {
                    bannerListener.onAdClosed(placement);
                }
            }

        }).attach(activity, container);
    }

    /**
     * Takes an explicit activity, unlike showBannerAt, which uses the current one.
     */
    public void showBanner(Activity activity, int position) {
        BannerAdManager.getInstance().show(activity, position);
    }


    /**
     * Activity-taking form of showInterstitialAd, also clearing pendingRewardedShow.
     */
    public void showInterstitial(Activity activity, String placement) {
        pendingRewardedShow = false;
        AdManager.getInstance().showInterstitial(activity, placement);
    }


    /**
     * Activity-taking form of showRewardedWithFallback.
     */
    public void showRewardedOrFallback(Activity activity, String placement) {
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showRewardedVideo(activity, placement);
        } else {
            //use interstitial as a rewarded ad
            pendingRewardedShow = true;
            AdManager.getInstance().showInterstitial(activity, placement);
        }
    }

    /**
     * Activity-taking form of showRewardedVideo, reporting before choosing a rewarded ad or the
     * interstitial fallback.
     */
    public void showRewardedAndReport(Activity activity, String placement) {
        //report this show
        reportEvent(StringDecoder.decode(new byte[] {}, ""), null, null, placement);
        //specific rewarded ad to show
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showRewardedVideo(activity, placement);
        } else {
            //use interstitial as a rewarded ad
            pendingRewardedShow = true;
            AdManager.getInstance().showInterstitial(activity, placement);
        }
    }

}
