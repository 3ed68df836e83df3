/*
 * Wraps the ad SDK in a lazily created singleton that preloads one reward video and one
 * interstitial and shows them on demand. init stores the slot ids and starts the SDK, and its init
 * callback runs both loaders. Each loader is guarded by flags for initialization, a load in
 * flight, network reachability and an ad already on screen. A load result stores or drops the ad,
 * clears the loading flag and cancels an 8 second timeout that would otherwise clear it. Closing
 * an ad clears its reference and starts the next load, while clicks, impressions, closes and
 * rewards go to Analytics and to the registered AdListener.
 */
package ellanex;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import analytics2.Analytics;

import strings.StringDecoder;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class AdManager {

    /**
     * Main-thread handler that runs the 8 second load timeouts; removeCallbacks on it cancels a
     * timeout once a load callback arrives.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared instance, created by the first getInstance call.
     */
    private static AdManager instance = null;
    /**
     * Reward ad ready to show, which is what isRewardVideoReady tests; it stays null until
     * onAdLoaded and is reset to null on a load error, a display error or a close.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * True while a reward load is in flight, which blocks a second load; it is cleared by a load
     * callback or by rewardTimeoutTask.
     */
    private boolean rewardLoading = false;
    /**
     * Set only by the SDK init callback; both load methods return early until it is set.
     */
    private boolean initialized = false;
    private Context mContext;
    /**
     * Single app listener; it may be null, and every call site checks for that before forwarding.
     */
    private AdListener adListener;
    private InterstitialAd interstitialAd;
    /**
     * Read once in init from the manifest debuggable flag; it decides whether logDebug writes
     * anything.
     */
    private boolean mIsDebug = false;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * True from a reward impression until a close or a display error; while it is set,
     * loadRewardVideo does nothing, so no replacement loads while an ad is on screen.
     */
    private boolean rewardShown = false;
    /**
     * Null or empty disables reward loading entirely, because loadRewardVideo checks it before
     * anything else.
     */
    private String rewardSlotId = null;
    /**
     * Posted 8 seconds after a reward load starts; if no load callback has removed it by then, it
     * clears rewardLoading so a later call can retry, and it leaves rewardVideoAd untouched.
     */
    private Runnable rewardTimeoutTask = new Runnable() {
        @Override
        public void run() {
            AdManager.this.rewardLoading = false;
        }
    };
    /**
     * Interstitial counterpart of rewardLoading, cleared by a load callback or by
     * interstitialTimeoutTask.
     */
    private boolean interstitialLoading = false;

    /**
     * True from an interstitial impression until a close or a display error, and blocks
     * loadInterstitial meanwhile.
     */
    private boolean interstitialShown = false;
    private String interstitialSlotId = null;
    /**
     * Same 8 second fallback as rewardTimeoutTask, for interstitialLoading.
     */
    private Runnable interstitialTimeoutTask = new Runnable() {
        @Override
        public void run() {
            AdManager.this.interstitialLoading = false;
        }
    };

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Must run before any ad can load: it stores the context and slot ids and starts the SDK,
     * whose callback sets initialized and triggers the first loads. An empty appId, or one equal
     * to the decoded string, only logs and returns with just mContext set, so the manager stays
     * uninitialized and every later load returns early.
     */
    public void init(Application application, String appId, String rewardId, String interstitialId) {
        this.mContext = application;
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Cached so that logDebug checks a field instead of reading ApplicationInfo on every call.
        this.mIsDebug = isDebug(application);
        setRewardSlotId(rewardId);
        setInterstitialSlotId(interstitialId);

        // The SDK's own debug mode follows the app's debuggable manifest flag.
        AdConfig config = new AdConfig.Builder().setAppId(appId).setDebug(isDebug(mContext)).build();
        BigoAdSdk.initialize(mContext, config, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                // The flag must be set before the loads, since both load methods return
                // immediately while initialized is false.
                AdManager.this.initialized = true;
                loadRewardVideo();
                loadInterstitial();
            }
        });
    }

    /**
     * Starts at most one interstitial load, and each guard returns silently. It is reached from
     * the SDK init callback, from isInterstitialReady when no ad is held, and from onAdClosed.
     */
    private void loadInterstitial() {
        if (!initialized) return;
        if (TextUtils.isEmpty(interstitialSlotId) || TextUtils.equals(interstitialSlotId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (interstitialLoading) return;
        // With no reachable network, nothing is requested and no flag changes, so the next
        // isInterstitialReady call tries again.
        if (!isNetworkAvailable(mContext)) return;
        if (interstitialShown) return;
        // This flag is cleared by cancelInterstitialLoad in either load callback or by the timeout
        // task.
        interstitialLoading = true;
        InterstitialAdRequest request = new InterstitialAdRequest.Builder()
                .withSlotId(interstitialSlotId)
                .build();

        InterstitialAdLoader loader = new InterstitialAdLoader.Builder().withAdLoadListener(new AdLoadListener<InterstitialAd>() {
            @Override
            public void onError(@NonNull AdError adError) {// 广告加载错误
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
                // Dropping the ad makes the next isInterstitialReady call return false and start a
                // new load; unlike the reward path, the app listener hears nothing about this
                // error.
                AdManager.this.interstitialAd = null;
                cancelInterstitialLoad();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {// 广告加载成功
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                // Storing the ad is what lets isInterstitialReady return true and showInterstitial
                // act.
                AdManager.this.interstitialAd = interstitialAd;
                cancelInterstitialLoad();
                AdManager.this.interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                    @Override
                    public void onAdError(@NonNull AdError adError) { // 广告展示错误
                        // A display failure discards the ad and clears interstitialShown but
                        // starts no new load; the next isInterstitialReady call does that.
                        AdManager.this.interstitialAd = null;
                        cancelInterstitialLoad();
                        interstitialShown = false;

                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
                    }

                    @Override
                    public void onAdClicked() {// 广告点击
                        // Every logAd call here has the same shape: the slot id as both platform
                        // and uid, value 0, empty sessionId and idfa, and decoded strings for the
                        // other fields.
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), interstitialSlotId);


                        logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                    }

                    @Override
                    public void onAdClosed() {// 广告关闭
                        // The listener runs before the state reset below, so an
                        // isInterstitialReady call from inside onAdClose still sees the old ad and
                        // returns true.
                        if (adListener != null) {
                            adListener.onAdClose();
                        }


                        logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), interstitialSlotId);

                        // The shown flag, the ad and the loading flag are all cleared before
                        // loadInterstitial; otherwise its shown or loading guard would skip the
                        // reload.
                        interstitialShown = false;
                        AdManager.this.interstitialAd = null;
                        cancelInterstitialLoad();
                        loadInterstitial();
                    }

                    @Override
                    public void onAdImpression() {
                        // Marks the ad as on screen, which blocks loadInterstitial until a close
                        // or a display error.
                        interstitialShown = true;
                        logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), interstitialSlotId);
                        if (adListener != null) {
                            adListener.onAdImpression();
                        }
                    }
                });
            }
        }).build();
        // The timeout posted next, 1000 * 8 = 8000 ms, clears interstitialLoading only if no load
        // callback has removed it by then.
        loader.loadAd(request);
        // Reset the loading flag if no callback arrives in time
        mHandler.postDelayed(interstitialTimeoutTask, 1000 * 8);
    }

    /**
     * Mirrors loadInterstitial with the same guards, but a load error is forwarded to the
     * listener's onError and a successful load to its onAdLoaded.
     */
    private void loadRewardVideo() {
        if (!initialized) return;
        if (TextUtils.isEmpty(rewardSlotId) || TextUtils.equals(rewardSlotId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (rewardLoading) return;
        if (!isNetworkAvailable(mContext)) return;
        if (rewardShown) return;
        rewardLoading = true;
        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                .withSlotId(rewardSlotId)
                .build();

        new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError adError) {
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
                        // The listener is told only after the ad is dropped and the loading flag
                        // is cleared, so it can call isRewardVideoReady at once to retry.
                        rewardVideoAd = null;
                        cancelRewardLoad();
                        if (adListener != null) {
                            adListener.onError(adError);
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                        cancelRewardLoad();
                        // The ad is stored before the interaction listener is attached and before
                        // the app is told, so isRewardVideoReady already returns true inside the
                        // app's onAdLoaded.
                        AdManager.this.rewardVideoAd = rewardVideoAd;
                        AdManager.this.rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                            @Override
                            public void onAdRewarded() { //奖励达成
                                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);
                                logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                                if (adListener != null) {
                                    adListener.onAdRewarded();
                                }
                            }

                            @Override
                            public void onAdError(AdError adError) {// 广告展示错误
                                // Like the interstitial path, a display error clears the state but
                                // leaves the reload to the next isRewardVideoReady call.
                                AdManager.this.rewardVideoAd = null;
                                cancelRewardLoad();
                                rewardShown = false;
                                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
                            }

                            @Override
                            public void onAdImpression() {
                                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);

                                // Set after logging; from here until a close or a display error,
                                // loadRewardVideo does nothing.
                                rewardShown = true;
                                if (adListener != null) {
                                    adListener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);
                                logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                                // rewardShown is cleared before the listener runs, but
                                // rewardVideoAd is still set, so an isRewardVideoReady call from
                                // onAdClose returns true for the ad that just closed.
                                rewardShown = false;
                                if (adListener != null) {
                                    adListener.onAdClose();
                                }
                                // Clearing the ad and the loading flag before loadRewardVideo lets
                                // its guards pass, so the next ad preloads right away.
                                AdManager.this.rewardVideoAd = null;
                                cancelRewardLoad();
                                loadRewardVideo();
                            }

                            @Override
                            public void onAdOpened() {// 广告展示
                                logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                            }

                            @Override
                            public void onAdClicked() {// 广告点击
                                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);
                                logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }
                        });

                        // The app receives the same object held in rewardVideoAd, with the
                        // interaction listener already attached.
                        if (AdManager.this.adListener != null) {
                            AdManager.this.adListener.onAdLoaded(rewardVideoAd);
                        }
                    }
                }).build().loadAd(request);
        // Reset the loading flag if no callback arrives in time
        mHandler.postDelayed(rewardTimeoutTask, 1000 * 8);
    }

    /**
     * Also acts as a load trigger: with no ad held, it runs loadRewardVideo under its guards and
     * returns false, so repeated polling retries loads that were skipped or that failed.
     */
    public boolean isRewardVideoReady() {
        if (rewardVideoAd != null) {
            return true;
        }
        loadRewardVideo();
        return false;
    }

    /**
     * Does nothing when no ad is loaded; the reference stays set until a close or a display error
     * clears it.
     */
    public void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    /**
     * Does nothing when no ad is loaded; unlike isInterstitialReady, it never starts a load.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public boolean isInterstitialReady() {
        if (interstitialAd != null) {
            return true;
        }
        loadInterstitial();
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, because every call site checks
     * for null.
     */
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    private void logDebug(String tag, String msg) {
        if (mIsDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * Nonzero when FLAG_DEBUGGABLE is set in the flags bitmask, that is, when the manifest marks
     * the app debuggable.
     */
    private boolean isDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void setInterstitialSlotId(String id) {
        this.interstitialSlotId = id;
    }

    private void setRewardSlotId(String id) {
        this.rewardSlotId = id;
    }

    /**
     * Called on load results, display errors and closes, so the loading flag never outlives a
     * result and the stale timeout cannot fire later.
     */
    private void cancelRewardLoad() {
        try {
            rewardLoading = false;
            mHandler.removeCallbacks(rewardTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The interstitial twin of cancelRewardLoad, used by the same kinds of callbacks.
     */
    private void cancelInterstitialLoad() {
        try {
            interstitialLoading = false;
            mHandler.removeCallbacks(interstitialTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an active network that reports itself available. Then, on API 21 and up, it looks
     * for any connected non-VPN network among getAllNetworks; below 21, any connected entry from
     * getAllNetworkInfo counts, VPN included. Any exception returns false.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            // The service is looked up by a decoded name and cast; a failed cast or lookup ends in
            // the catch below and returns false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                if (activeInfo == null) {
                    return false;
                } else if (!activeInfo.isAvailable()) {
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Network[] allNetworks = connectivityManager.getAllNetworks();
                        int networkCount = allNetworks.length;

                        for (int i = 0; i < networkCount; ++i) {
                            Network n = allNetworks[i];
                            NetworkInfo ni = connectivityManager.getNetworkInfo(n);
                            if (ni != null) {
                                // A VPN never counts on its own: for example, an active VPN with
                                // no other CONNECTED network yields false.
                                if (ni.getType() != ConnectivityManager.TYPE_VPN && ni.getState().equals(NetworkInfo.State.CONNECTED)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        NetworkInfo[] allInfos = connectivityManager.getAllNetworkInfo();
                        if (allInfos == null) {
                            return false;
                        }

                        int infoCount = allInfos.length;

                        for (int j = 0; j < infoCount; ++j) {
                            NetworkInfo netInfo = allInfos[j];
                            // On older APIs any connected entry is enough, with no check of the
                            // network type.
                            if (netInfo.isConnected()) {
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Single pass-through to Analytics.logAd with its ten fields, so every ad event in this class
     * is logged through one place.
     */
    private void logAd(String adType, String placementId, String platform, String countryCode, String currency, double value, String sessionId, String idfa, String idfv, String uid) {
        Analytics.logAd(adType, placementId, platform, countryCode, currency, value, sessionId, idfa, idfv, uid);
    }
}
