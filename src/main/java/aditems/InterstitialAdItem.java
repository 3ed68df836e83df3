/*
 * Adapts the ellanex AdManager's interstitial to BaseInterstitialAd. It installs the same
 * AdListener type the reward video uses. Only impression, click and close are acted on. An
 * impression is counted through onShown, then relayed; click and close are only relayed. Load,
 * error and reward callbacks are left empty. Readiness and show go to the manager's interstitial
 * calls.
 */
package aditems;

import android.app.Activity;
import android.content.Context;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

import ads4.BaseInterstitialAd;
import ellanex.AdListener;
import ellanex.AdManager;

/**
 * Interstitial item of the secondary rotation backed by the Bigo interstitial.
 */
public class InterstitialAdItem extends BaseInterstitialAd {

    public InterstitialAdItem(Context context, String placementId) {
        super(context, placementId);
        // Each relay looks up the listener when it fires, so a listener attached after
        // construction still receives events.
        AdManager.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
            }

            @Override
            public void onError(AdError adError) {
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) {
                    getListener().onAdClicked(InterstitialAdItem.this);
                }
            }

            @Override
            public void onAdClose() {
                if (getListener() != null) {
                    getListener().onAdClosed(InterstitialAdItem.this);
                }
            }

            @Override
            public void onAdRewarded() {
            }

            // The impression is the counted show; the count rises before the listener is told.
            @Override
            public void onAdImpression() {
                onShown();
                if (getListener() != null) {
                    getListener().onAdShow(InterstitialAdItem.this);
                }
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return AdManager.getInstance().isInterstitialReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        // The placement becomes the unit id, then the manager shows its interstitial.
        setAdUnitId(placement);
        AdManager.getInstance().showInterstitial();
    }
}
