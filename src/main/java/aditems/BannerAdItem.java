package aditems;

import android.app.Activity;
import android.content.Context;

import com.dorvanor.sdk.BDAdvanceRewardListener;

import ads4.BaseRewardedAd;
import app.ads4.AdManager;

/**
 * Rewarded item of the secondary rotation backed by the float-icon SDK's reward ad.
 */
public class BannerAdItem extends BaseRewardedAd {

    public BannerAdItem(Context context, String placementId) {
        super(context, placementId);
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
                    getListener().onAdClosed(BannerAdItem.this);
                }
            }

            @Override
            public void onReward() {
                if (getListener() != null) {
                    getListener().onAdRewarded(BannerAdItem.this);
                }
            }

            @Override
            public void onAdShow() {
                onShown();
                if (getListener() != null) {
                    getListener().onAdShow(BannerAdItem.this);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) {
                    getListener().onAdClicked(BannerAdItem.this);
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
        setAdUnitId(placement);
        AdManager.getInstance().showRewardAd();
    }
}
