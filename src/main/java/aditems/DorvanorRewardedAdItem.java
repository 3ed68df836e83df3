/*
 * Adapts the reward ad of the shared app.ads4 AdManager to BaseRewardedAd. The constructor
 * installs a listener on the manager that counts a show through onShown and relays close, reward,
 * show and click to this item's listener. Load, completion, failure and deeplink events are
 * ignored. Readiness and playback are delegated to the manager. show first stores the placement as
 * the unit id.
 */
package aditems;

import android.app.Activity;
import android.content.Context;

import com.dorvanor.sdk.BDAdvanceRewardListener;

import ads4.BaseRewardedAd;
import app.ads4.AdManager;

/**
 * Rewarded item of the secondary rotation backed by the float-icon SDK's reward ad.
 */
public class DorvanorRewardedAdItem extends BaseRewardedAd {

    public DorvanorRewardedAdItem(Context context, String placementId) {
        super(context, placementId);
        // Each event reads getListener when it fires, so a null listener just drops it and a
        // listener set later is honoured.
        AdManager.getInstance().setBdAdvanceRewardListener(new BDAdvanceRewardListener() {
            @Override
            public void onPlayCompleted() {
            }

            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdClose() {
                if (getListener() != null) {
                    getListener().onAdClosed(DorvanorRewardedAdItem.this);
                }
            }

            // The reward is relayed from onReward, not onPlayCompleted, which is left empty.
            @Override
            public void onReward() {
                if (getListener() != null) {
                    getListener().onAdRewarded(DorvanorRewardedAdItem.this);
                }
            }

            @Override
            public void onAdShow() {
                // The show is counted before it is relayed, so the item's limits already include
                // it when the listener runs.
                onShown();
                if (getListener() != null) {
                    getListener().onAdShow(DorvanorRewardedAdItem.this);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) {
                    getListener().onAdClicked(DorvanorRewardedAdItem.this);
                }
            }

            @Override
            public void onDeeplinkCallback(boolean success) {
            }
        });
    }

    @Override
    public boolean isReady() {
        return AdManager.getInstance().isRewardAdReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        // The placement becomes the unit id before the manager is asked to show.
        setAdUnitId(placement);
        AdManager.getInstance().showRewardAd();
    }
}
