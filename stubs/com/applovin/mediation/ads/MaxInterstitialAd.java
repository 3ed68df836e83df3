package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's interstitial (an ad service that can't be had here): it loads when asked and is
 * then ready; showing it calls displayed, revenue paid and hidden in order and makes it not ready.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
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
        loadedAd = error == null ? new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL) : null;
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
            listener.onAdDisplayFailed(new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL), new MaxError(-24, "Ad not ready"));
            return;
        }
        // All at once here; MAX calls onAdHidden only when the user closes the ad.
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        listener.onAdHidden(ad);
    }
}
