/*
 * Adapts the RewardVideoManager singleton to BaseRewardedAd. The constructor gives the manager one
 * listener. onAdShow counts the show through onShown, then relays to this item's listener; click,
 * close and reward are relayed the same way. Load success and failure and show failure do nothing.
 * isReady asks the manager. show records the placement as the unit id, then asks the manager to
 * show.
 */
package aditems;

import android.app.Activity;
import android.content.Context;

import com.rad.RXError;
import com.rad.out.RXAdInfo;
import com.rad.out.reward.RXRewardVideoAd;

import ads4.BaseRewardedAd;
import app.reward.RewardVideoListener;
import app.reward.RewardVideoManager;

/**
 * Rewarded item of the secondary rotation backed by the RX reward video.
 */
public class RewardedAdItem extends BaseRewardedAd {

    public RewardedAdItem(Context context, String placementId) {
        super(context, placementId);
        // Listener lookups happen per event, so a null listener only skips relaying, while onShown
        // still counts the show.
        RewardVideoManager.getInstance().setListener(new RewardVideoListener() {
            @Override
            public void success(RXAdInfo rxAdInfo, RXRewardVideoAd rxRewardVideoAd) {
            }

            @Override
            public void failure(RXAdInfo rxAdInfo, RXError e) {
            }

            @Override
            public void onAdShow(RXAdInfo rxAdInfo) {
                // The show is counted before it is relayed, so the listener already sees the
                // updated counters.
                onShown();
                if (getListener() != null) {
                    getListener().onAdShow(RewardedAdItem.this);
                }
            }

            @Override
            public void onAdClick(RXAdInfo rxAdInfo) {
                if (getListener() != null) {
                    getListener().onAdClicked(RewardedAdItem.this);
                }
            }

            @Override
            public void onAdClose(RXAdInfo rxAdInfo) {
                if (getListener() != null) {
                    getListener().onAdClosed(RewardedAdItem.this);
                }
            }

            @Override
            public void onRewarded(RXAdInfo rxAdInfo) {
                // The reward comes from onRewarded, separate from close, so a listener can receive
                // both for one show.
                if (getListener() != null) {
                    getListener().onAdRewarded(RewardedAdItem.this);
                }
            }

            @Override
            public void onAdShowFail(RXAdInfo rxAdInfo, RXError e) {
            }
        });
    }

    @Override
    public boolean isReady() {
        return RewardVideoManager.getInstance().checkAdReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        // The placement replaces the unit id before the manager shows its ad.
        setAdUnitId(placement);
        RewardVideoManager.getInstance().showAd();
    }
}
