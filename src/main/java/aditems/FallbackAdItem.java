/*
 * Adapts the reward video of the ellanex AdManager to BaseRewardedAd. The constructor sets one
 * AdListener on the manager. Impressions are counted through onShown and relayed, along with
 * click, close and reward, to this item's listener. Load and error callbacks do nothing. isReady
 * and show defer to the manager. show records the placement as the unit id first.
 */
package aditems;

import android.app.Activity;
import android.content.Context;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

import ads4.BaseRewardedAd;
import ellanex.AdListener;
import ellanex.AdManager;

/**
 * Rewarded item of the secondary rotation backed by the Bigo reward video.
 */
public class FallbackAdItem extends BaseRewardedAd {

    public FallbackAdItem(Context context, String placementId) {
        super(context, placementId);
        // Listener lookups happen per event, so a null listener only suppresses forwarding, while
        // counting still happens.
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
                    getListener().onAdClicked(FallbackAdItem.this);
                }
            }

            @Override
            public void onAdClose() {
                if (getListener() != null) {
                    getListener().onAdClosed(FallbackAdItem.this);
                }
            }

            @Override
            public void onAdRewarded() {
                if (getListener() != null) {
                    getListener().onAdRewarded(FallbackAdItem.this);
                }
            }

            // An impression, not a load, is what counts as a show here; onShown runs before the
            // listener is told.
            @Override
            public void onAdImpression() {
                onShown();
                if (getListener() != null) {
                    getListener().onAdShow(FallbackAdItem.this);
                }
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
    }

    @Override
    public boolean isReady() {
        return AdManager.getInstance().isRewardVideoReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        // The placement overwrites the unit id, and the manager plays its reward video.
        setAdUnitId(placement);
        AdManager.getInstance().showRewardVideo();
    }
}
