/*
 * Sets up the app's ad mediation stack from a string map. An init method stores the map, picks
 * reward, interstitial and banner ad unit keys plus an app id, and hands them to initSdks.
 * initSdks wires them into the rewarded, interstitial and banner managers and AdsController, then
 * reports third-party SDK versions to analytics. refreshConfig re-reads the stored map to swap
 * keys at runtime, so it does nothing until initFromConfig or initWithConfig has run. initAppLovin
 * needs an activity to start AppLovin and attach the user id, retrying on the main-thread handler.
 * The remaining static methods forward lifecycle and event calls.
 */
package mediation;

import ads.AdsController;
import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.ResultCallback;
import ads.RewardedAdManager;
import analytics2.Analytics;
import analytics2.UserIdentity;
import strings.StringDecoder;
import app.ads5.AdEventTracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.maticoo.sdk.core.MaticooAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class AdSdkManager {
    /**
     * Log tag for this class, decoded once in the static block below before any method can log.
     */
    private static String TAG = "";
    static {
        TAG = StringDecoder.decode(new byte[] {}, "");
    }

    /**
     * Uses only the primary key set, with no alternate-key check, and passes null for both native
     * keys, which initSdks prints only in debug builds.
     */
    public static void initFromConfig(Application application, Map<String, String> configMap){
        AdSdkManager.configMap = configMap;
        initSdks(application,
                configMap.get(StringDecoder.decode(new byte[] {}, "")),
                configMap.get(StringDecoder.decode(new byte[] {}, "")),
                configMap.get(StringDecoder.decode(new byte[] {}, "")),
                configMap.get(StringDecoder.decode(new byte[] {}, "")),
                null, null);
    }

    /**
     * Holds the map from the latest initFromConfig or initWithConfig call; refreshConfig reads it
     * again and returns early while it is still null.
     */
    private static Map<String, String> configMap = null;
    public static void initWithConfig(Application application, Map<String, String> configMap, boolean netOpt){
        AdSdkManager.configMap = configMap;
        String rewardKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String interstitialKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String bannerKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String sigmobId = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        // Starts from the primary four values and swaps in the whole alternate set only when
        // netOpt is set and at least one alternate ad key is usable; the app id is swapped too,
        // although hasValidKeys never looks at it.
        if (netOpt && hasValidKeys(configMap)){
            rewardKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
            interstitialKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
            bannerKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
            sigmobId = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        }
        initSdks(application,
                rewardKey,
                interstitialKey,
                bannerKey,
                sigmobId,
                null, null);
    }

    /**
     * Returns true as soon as any of the three alternate ad keys is non-empty and differs from a
     * decoded placeholder value. For example, an empty reward key with a usable interstitial key
     * still yields true, and the banner check is skipped.
     */
    private static boolean hasValidKeys(Map<String, String> configMap) {
        String autoRewardKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String autoInterstitialKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String autoBannerKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));

        if (!TextUtils.isEmpty(autoRewardKey) && !TextUtils.equals(autoRewardKey, StringDecoder.decode(new byte[] {}, "")))
            return true;
        if (!TextUtils.isEmpty(autoInterstitialKey) && !TextUtils.equals(autoInterstitialKey, StringDecoder.decode(new byte[] {}, "")))
            return true;
        return !TextUtils.isEmpty(autoBannerKey) && !TextUtils.equals(autoBannerKey, StringDecoder.decode(new byte[] {}, ""));
    }

    /**
     * Pushes keys into already initialised managers through the change methods, not the set
     * methods used at startup.
     */
    public static void refreshConfig(boolean netOpt){
        Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + netOpt);
        if (configMap == null){
            return;
        }
        String adsRewardKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String adsInterstitialKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String adsBannerKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String sigmobId = configMap.get(StringDecoder.decode(new byte[] {}, ""));

        if (netOpt){
            // With netOpt set but no usable alternate key, this returns before touching any
            // manager, so the current keys stay in place rather than falling back to the primary
            // set.
            if (!hasValidKeys(configMap)){
                return;
            }
            adsRewardKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
            adsInterstitialKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
            adsBannerKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
            sigmobId = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        }
        // With netOpt false the primary keys from the stored map are applied, which switches back
        // from any alternates chosen earlier.
        RewardedAdManager.getInstance().changeAdUnitId(adsRewardKey);
        InterstitialAdManager.getInstance().changeAdUnitId(adsInterstitialKey);
        BannerAdManager.getInstance().changeAdUnitId(adsBannerKey);
        AdsController.getInstance().changeAppId(sigmobId);
    }


    public static void readConfig(Application application, Map<String, String> configMap, boolean isDebug){
        String rewardKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String interstitialKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String bannerKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String appId = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String mainPageNativeKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
        String adrMobNativeKey = configMap.get(StringDecoder.decode(new byte[] {}, ""));
    }

    /**
     * ContextHolder.init comes first because logSdkVersions and the user-id retry read the context
     * from it; the ad managers get their ids here through the set methods, which refreshConfig
     * later overrides.
     */
    public static void initSdks(Application application, String rewardKey, String interstitialKey,
                                String bannerKey, String appId, String mainPageNativeKey, String back5PageNativeKey) {

        // True only for builds with the debuggable flag, and decides how much of each key gets
        // logged.
        boolean isDebug = PrefsHelper.isDebug(application);

        ContextHolder.init(application);
        Analytics.initAuto(application);
        RewardedAdManager.getInstance().setAdUnitId(rewardKey);
        InterstitialAdManager.getInstance().setAdUnitId(interstitialKey);
        BannerAdManager.getInstance().setAdUnitId(bannerKey);
        AdsController.getInstance()
                .init(application).
                setAppId(appId);
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        // Debug builds log every key in full and turn on AppLovin verbose logging.
        if (isDebug){
            Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
                    + rewardKey + StringDecoder.decode(new byte[] {}, "")
                    + interstitialKey + StringDecoder.decode(new byte[] {}, "")
                    + bannerKey + StringDecoder.decode(new byte[] {}, "")
                    + mainPageNativeKey + StringDecoder.decode(new byte[] {}, "")
                    + back5PageNativeKey
            );
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else {
            // Release builds log only the first five characters of the reward key, and only when
            // it is longer than six: a ten-character key shows five characters, while a
            // six-character key logs nothing.
            if (!TextUtils.isEmpty(rewardKey) && rewardKey.length() > 6) {
                Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + rewardKey.substring(0, 5));
            }
        }
        logSdkVersions();
    }

    /**
     * Remembers the activity in ContextHolder, starts AppLovin with a decoded mediation provider
     * name, and attaches the analytics uid as its user identifier. Any exception here is
     * swallowed, so a failure leaves no log.
     */
    public static void initAppLovin(Activity activity) {
        ContextHolder.setActivity(activity);
        try {
            AppLovinSdk.getInstance(activity).setMediationProvider(StringDecoder.decode(new byte[] {}, ""));
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                }
            });
            String uid = UserIdentity.getUid();
            if (!TextUtils.isEmpty(uid)){
                Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                AppLovinSdk.getInstance(activity).setUserIdentifier(uid);
            } else {
                // No uid yet, so userIdRetryRunnable retries the lookup on the main thread every
                // 2000 ms.
                ContextHolder.getHandler().postDelayed(userIdRetryRunnable, 2000);
            }
        } catch (Exception ignored){

        }
    }

    /**
     * Counts retry runs across every initAppLovin call; it is only ever incremented, so a later
     * call does not restart the limit.
     */
    private static int userIdRetryCount = 0;

    // Retries setting the AppLovin user id until a uid is available, giving up after 8 attempts
    private static final Runnable userIdRetryRunnable = new Runnable() {
        @Override
        public void run() {

            // Incremented before the check: runs one to seven look up the uid and the eighth
            // returns, so lookups end about 16 seconds after the first post.
            userIdRetryCount++;
            if (userIdRetryCount >= 8){
                return;
            }
            String uid = UserIdentity.getUid();
            if (!TextUtils.isEmpty(uid)){
                Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                // Uses the stored application context, which is null unless initSdks or
                // ContextHolder.init ran earlier.
                AppLovinSdk.getInstance(ContextHolder.getContext()).setUserIdentifier(uid);
            } else {
                ContextHolder.getHandler().postDelayed(userIdRetryRunnable, 2000);
            }
        }
    };

    /**
     * Sends one analytics event per ad network with its SDK version. All calls share one try
     * block, so an exception from any version lookup skips every report after it.
     */
    private static void logSdkVersions() {
        try {
            reportVersion(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            reportVersion(StringDecoder.decode(new byte[] {}, ""), AppLovinSdk.VERSION);
            reportVersion((StringDecoder.decode(new byte[] {}, ""))
                    , BuildConfigApi.getVersionName(ContextHolder.getContext()));
            reportVersion(StringDecoder.decode(new byte[] {}, ""), AppLovinSdk.VERSION);
            reportVersion(StringDecoder.decode(new byte[] {}, ""), (StringDecoder.decode(new byte[] {}, "")));
            reportVersion(StringDecoder.decode(new byte[] {}, ""), IronSourceUtils.getSDKVersion());
            reportVersion(StringDecoder.decode(new byte[] {}, ""), UnityAds.getVersion());
            reportVersion(StringDecoder.decode(new byte[] {}, ""), (StringDecoder.decode(new byte[] {}, "")));
            reportVersion(StringDecoder.decode(new byte[] {}, ""), AdColony.getSDKVersion());

            reportVersion(StringDecoder.decode(new byte[] {}, ""), InneractiveAdManager.getVersion());
            reportVersion(StringDecoder.decode(new byte[] {}, ""), Tapjoy.getVersion());
            reportVersion(StringDecoder.decode(new byte[] {}, ""), Chartboost.getSDKVersion());
            reportVersion(StringDecoder.decode(new byte[] {}, ""), InMobiSdk.getVersion());
            reportVersion(StringDecoder.decode(new byte[] {}, ""), TTAdSdk.getAdManager().getSDKVersion());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards the activity's resume to MaticooAds; onPause below does the same for pause, and
     * nothing else in this class calls either.
     */
    public static void onResume(Activity activity){
        MaticooAds.onResume(activity);
    }

    /**
     * Builds a two-entry map, one decoded key for the network tag and one for its version, and
     * logs it as a single analytics event under a decoded name.
     */
    private static void reportVersion(String tag, String version) {
        HashMap<String, Object> event = new HashMap<String, Object>(){{
            put(StringDecoder.decode(new byte[] {}, ""), tag);
            put(StringDecoder.decode(new byte[] {}, ""), version);

        }};
        Analytics.logMapEvent(StringDecoder.decode(new byte[] {}, ""), event);
    }



    public static void onPause(Activity activity){
        MaticooAds.onPause(activity);
    }

    /**
     * Returns a fixed decoded name for the mediation layer.
     */
    public static String mediationSdk(){
        return StringDecoder.decode(new byte[] {}, "");
    }

    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }


    /**
     * Passes the values straight to AdEventTracker without checking them.
     */
    public static void logDebug(String eventName, String params, Object value){
        AdEventTracker.trackAdEventRaw( eventName, params, value);
    }

    /**
     * A single listener slot: setEventListener replaces any earlier listener, and reportEvent
     * drops data while none is set.
     */
    private static ResultCallback eventListener = null;

    public static void setEventListener(ResultCallback listener) {
        eventListener = listener;
    }

    public static void reportEvent(String data) {
        if (eventListener != null) {
            eventListener.onResult(data);
        }
    }

    /**
     * Public static instance whose only active callback is onStart, which starts AdsController;
     * onSessionEnd and every activity callback do nothing.
     */
    public static ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener() {
        @Override
        public void onStart() {
            AdsController.getInstance().onStart();
        }

        @Override
        public void onSessionEnd() {

        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    };
}
