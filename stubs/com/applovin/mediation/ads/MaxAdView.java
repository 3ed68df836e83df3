package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's banner view (an ad service that can't be had here): an empty view that loads
 * when asked; once loaded and on screen it calls displayed and revenue paid, and hidden when taken off.
 * Auto refresh is only a flag: no timer reloads it.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        // Synchronous here, calling back before loadAd returns; MAX loads over the network and
        // calls back later.
        MaxError error = StandInNetwork.loadError(getContext());
        loadedAd = error == null ? new MaxAd(adUnitId, MaxAdFormat.BANNER) : null;
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onAdLoadFailed(adUnitId, error);
            return;
        }
        listener.onAdLoaded(loadedAd);
        if (isAttachedToWindow()) {
            onShown();
        }
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAd != null) {
            onShown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadedAd != null && listener != null) {
            listener.onAdHidden(loadedAd);
        }
    }

    /**
     * MAX does not call onAdDisplayed or onAdHidden for banners; this stub calls both.
     */
    private void onShown() {
        if (listener != null) {
            listener.onAdDisplayed(loadedAd);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(loadedAd);
        }
    }
}
