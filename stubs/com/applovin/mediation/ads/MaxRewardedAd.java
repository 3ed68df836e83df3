package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's rewarded ad (an ad service that can't be had here), one per ad unit: it loads
 * when asked and is then ready; showing it calls displayed, revenue paid, video started, video completed,
 * user rewarded and hidden in order and makes it not ready.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private Activity activity;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            INSTANCES.put(adUnitId, ad);
        }
        ad.activity = activity;
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Synchronous here, calling back before loadAd returns; MAX calls back later on the main
     * thread.
     */
    public void loadAd() {
        MaxError error = StandInNetwork.loadError(activity);
        loadedAd = error == null ? new MaxAd(adUnitId, MaxAdFormat.REWARDED) : null;
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onAdLoadFailed(adUnitId, error);
        } else {
            listener.onAdLoaded(loadedAd);
        }
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (listener == null) {
            return;
        }
        if (ad == null) {
            listener.onAdDisplayFailed(new MaxAd(adUnitId, MaxAdFormat.REWARDED), new MaxError(-24, "Ad not ready"));
            return;
        }
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        // Fired at once here; MAX spaces these over playback and hides on close.
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        // MAX's reward carries a label and amount; this one has neither.
        listener.onUserRewarded(ad, new MaxReward());
        listener.onAdHidden(ad);
    }
}
