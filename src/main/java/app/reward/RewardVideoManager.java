/*
 * Keeps one app-wide manager that starts the ad SDK, loads a rewarded video for a single placement
 * and forwards each ad event to the registered listener. init stores the context and placement,
 * starts the SDK, and on success posts the first loadAd to the main thread. loadAd marks a load as
 * running, asks the SDK for an ad and arms a timeout that clears that mark. A loaded ad gets an
 * event listener that tracks whether it is on screen, logs analytics and starts the next load on
 * close; checkAdReady also starts a load when nothing is ready.
 */
package app.reward;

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

import com.rad.RXError;
import com.rad.RXSDK;
import com.rad.out.RXAdInfo;
import com.rad.out.RXSdkAd;
import com.rad.out.reward.RXRewardVideoAd;
import com.rad.out.reward.RXRewardVideoEventListener;

import analytics2.Analytics;
import strings.StringDecoder;

public class RewardVideoManager {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static RewardVideoManager instance = null;

    /**
     * Creates the single instance on the first call and returns that same object afterwards; the
     * private constructor keeps other code from making more.
     */
    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }

    private RewardVideoManager() {
    }

    /**
     * Application context set by init; loadAd reads it for the network check only after sdkReady
     * is set, which happens inside init's callback.
     */
    private Context mContext;

    /**
     * Set true only by the SDK init success callback; while it is false, loadAd returns at once.
     */
    private boolean sdkReady = false;

    /**
     * Taken from the application's debuggable flag in init; it gates only the log helper, while
     * the direct Log.v calls print regardless.
     */
    private boolean mIsDebug = false;

    private void log(String tag, String msg) {
        if (mIsDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags, so any flags value with that bit set
     * gives true whatever the other bits are.
     */
    private boolean isDebug(Context context) { return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0; }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean hasNetwork(Context context) {
        try {
            // A null service means connectivity cannot be checked, so it is treated as no network.
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            } else if (!networkInfo.isAvailable()) {
                return false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Network[] networks = connectivityManager.getAllNetworks();
                    int count = networks.length;
                    for (int i = 0; i < count; ++i) {
                        Network network = networks[i];
                        networkInfo = connectivityManager.getNetworkInfo(network);
                        // A connected network other than a VPN counts as available
                        if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                } else {
                    NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                    if (allNetworkInfo == null) {
                        return false;
                    }
                    int count = allNetworkInfo.length;
                    for (int i = 0; i < count; ++i) {
                        NetworkInfo info = allNetworkInfo[i];
                        if (info.isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must run before the other public methods so the context exists; with a blank or rejected app
     * id it only logs and leaves sdkReady false, so every later load does nothing.
     */
    public void init(Application application, String appId, String placementId) {
        this.mContext = application;
        mIsDebug = isDebug(application);
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            setPlacementId(placementId);
            RXSDK.INSTANCE.init(appId, new RXSDK.RXSDKInitListener() {
                @Override
                public void onSDKInitSuccess() {
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    sdkReady = true;
                    // Posting to the main-looper handler runs the first load on the main thread,
                    // whichever thread the SDK calls back on.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    });
                }

                @Override
                public void onSDKInitFailure(@NonNull RXError e) {
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + e.getMsg());
                    // Nothing retries here: every later loadAd call returns early until a
                    // successful init.
                    sdkReady = false;
                }
            });
        }
    }

    private String placementId = null;

    private void setPlacementId(String id) {
        placementId = id;
    }

    /**
     * True from the ad's show event until close or show failure; while true, loadAd will not
     * request another ad.
     */
    private boolean adShowing = false;

    /**
     * Prevents overlapping requests; cleared by success, failure, the timeout, the show event and
     * close.
     */
    private boolean loading = false;

    /**
     * Main-thread handler shared by the init-success post and the load timeout, so removeCallbacks
     * finds the posted timeout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // Clears the loading flag when a load does not finish in time
    private Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    /**
     * Clearing the flag and dropping the pending timeout together keeps an old timeout from firing
     * after this load has already finished.
     */
    private void cancelTimeout() {
        try {
            loading = false;
            mHandler.removeCallbacks(loadTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: SDK ready, placement set, no load running, network connected, no ad on
     * screen; the first failing check returns with no callback to the listener.
     */
    private void loadAd() {
        if (!sdkReady) return;
        if (TextUtils.isEmpty(placementId) || TextUtils.equals(placementId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (loading) {
            return;
        }
        if (!hasNetwork(mContext)) {
            return;
        }
        if (adShowing) {
            return;
        }
        // Set before the request so a second call during the load returns early.
        loading = true;
        RXSDK.INSTANCE.createRXSdkAd().loadRewardVideo(placementId, new RXSdkAd.RXRewardVideoAdListener() {
            @Override
            public void success(@NonNull RXAdInfo rxAdInfo, @NonNull RXRewardVideoAd rxRewardVideoAd) {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                cancelTimeout();
                // Keeps the newest ad, replacing any earlier one; isAdReady and showAd use this
                // reference.
                rewardVideoAd = rxRewardVideoAd;
                rewardVideoAd.setRewardVideoEventListener(new RXRewardVideoEventListener() {
                    @Override
                    public void onAdShow(@NonNull RXAdInfo rxAdInfo) {
                        log(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        adShowing = true;
                        loading = false;
                        // Reports to analytics with the ad's unit id as both placement and log
                        // flag, zero revenue and empty revenue unit and network placement.
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
                        if (listener != null) {
                            listener.onAdShow(rxAdInfo);
                        }
                    }

                    @Override
                    public void onAdClick(@NonNull RXAdInfo rxAdInfo) {
                        log(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
                        if (listener != null) {
                            listener.onAdClick(rxAdInfo);
                        }
                    }

                    @Override
                    public void onAdClose(@NonNull RXAdInfo rxAdInfo) {
                        log(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        // Clearing this before loadAd below is needed, otherwise the on-screen
                        // check would stop the next load.
                        adShowing = false;
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
                        if (listener != null) {
                            listener.onAdClose(rxAdInfo);
                        }
                        loading = false;
                        // Starts loading the next ad right after close, provided the network and
                        // other checks pass.
                        loadAd();
                    }

                    @Override
                    public void onRewarded(@NonNull RXAdInfo rxAdInfo) {
                        log(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
                        if (listener != null) {
                            listener.onRewarded(rxAdInfo);
                        }
                    }

                    @Override
                    public void onAdShowFail(@NonNull RXAdInfo rxAdInfo, @NonNull RXError e) {
                        log(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + e.getMsg());
                        // Clears the load state but starts no new load; the next checkAdReady call
                        // will.
                        cancelTimeout();
                        adShowing = false;
                        if (listener != null) {
                            listener.onAdShowFail(rxAdInfo, e);
                        }
                    }
                });
                // The caller is told of success only after the event listener is attached to the
                // ad.
                if (listener != null) {
                    listener.success(rxAdInfo, rxRewardVideoAd);
                }
            }

            @Override
            public void failure(@NonNull RXAdInfo rxAdInfo, @NonNull RXError e) {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + e.getMsg());
                // A failed load is not retried here; a later checkAdReady or close starts the next
                // attempt.
                cancelTimeout();
                if (listener != null) {
                    listener.failure(rxAdInfo, e);
                }
            }
        });
        // Arms the 8 * 1000 = 8000 ms timeout; if neither success nor failure cancels it first,
        // loadTimeoutTask resets loading so a later call can request again.
        mHandler.postDelayed(loadTimeoutTask, 8 * 1000);
        log(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    private RXRewardVideoAd rewardVideoAd;

    private RewardVideoListener listener;

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * True only when an ad was loaded and the SDK reports it ready to show.
     */
    private boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    /**
     * Does nothing when no ready ad exists, without notifying the listener; checkAdReady reports
     * that and starts a load.
     */
    public void showAd() {
        if(isAdReady()) {
            rewardVideoAd.show();
        }
    }

    /**
     * Returns true when a loaded ad is ready; otherwise starts a load, subject to loadAd's checks,
     * and returns false so the caller can ask again later.
     */
    public boolean checkAdReady() {
        if(isAdReady()) {
            return true;
        }
        else {
            loadAd();
            return false;
        }
    }

    /**
     * Passes the ten fields unchanged and in the same order to the analytics logger.
     */
    private void logAd(String adType, String adShowResult, String adUnitIdPlacementId, String adPriorityLevel, String adNetworkType, double adCpmRevenue, String adCpmRevenueUnit, String adNetworkPlacementId, String adLogPlace, String adLogFlag) {
        Analytics.logAd(adType, adShowResult, adUnitIdPlacementId, adPriorityLevel, adNetworkType, adCpmRevenue, adCpmRevenueUnit, adNetworkPlacementId, adLogPlace, adLogFlag);
    }
}
