/*
 * Adapts a singleton rewarded-video manager to BaseRewardedAd. The constructor registers one
 * callback on the manager. That callback counts a show through onShown and forwards show, reward,
 * close and click to this item's listener; load and error events are dropped. isReady asks the
 * manager. show records the placement as the ad unit id, then asks the manager to play.
 */
package aditems;

import android.app.Activity;
import android.content.Context;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

import ads4.BaseRewardedAd;
import app.fenreria.FenreriaManager;
import app.fenreria.RewardedAdCallback;

/**
 * Rewarded item of the secondary rotation backed by the Fenreria rewarded video.
 */
public class DefaultAdItem extends BaseRewardedAd {

    public DefaultAdItem(Context context, String placementId) {
        super(context, placementId);
        // getListener is read at each event rather than at registration, so a listener set after
        // construction still receives events.
        FenreriaManager.getInstance().setRewardedListener(new RewardedAdCallback() {
            @Override
            public void onRewardedAdLoadSuccess(FenreriaAd ad) {
            }

            @Override
            public void onRewardedAdLoadFailure(FenreriaAd ad, AdError error) {
            }

            @Override
            public void onRewardedAdShowed(FenreriaAd ad) {
                // The show is counted before the listener hears of it, so a listener that checks
                // isLimited already sees this show.
                onShown();
                if (getListener() != null) {
                    getListener().onAdShow(DefaultAdItem.this);
                }
            }

            @Override
            public void onRewardedAdShowError(FenreriaAd ad, AdError error) {
            }

            // The reward is reported when the video completes, not when it closes.
            @Override
            public void onRewardedAdCompleted(FenreriaAd ad) {
                if (getListener() != null) {
                    getListener().onAdRewarded(DefaultAdItem.this);
                }
            }

            @Override
            public void onRewardedAdClosed(FenreriaAd ad) {
                if (getListener() != null) {
                    getListener().onAdClosed(DefaultAdItem.this);
                }
            }

            @Override
            public void onRewardedAdClick(FenreriaAd ad) {
                if (getListener() != null) {
                    getListener().onAdClicked(DefaultAdItem.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return FenreriaManager.getInstance().checkRewardedReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        // The placement replaces the unit id given at construction before the manager is asked to
        // play.
        setAdUnitId(placement);
        FenreriaManager.getInstance().showRewardedAd();
    }
}
