package ads2;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdManager;
import ads4.BaseRewardedAd;
import ads4.RewardedAdListener;

public class RewardedAd extends BaseRewardedAd {

    public RewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        AdManager.setRewardListener(new RewardedAdListener() {
            @Override
            public void onAdShown(BaseRewardedAd ad) {
                setNetwork(ad.getNetwork());
                RewardedAd.this.onShown();
                if (getCallback() != null){
                    getCallback().onAdShown(RewardedAd.this);
                }
            }

            @Override
            public void onAdClicked(BaseRewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdClicked(RewardedAd.this);
                }
            }

            @Override
            public void onAdRewarded(BaseRewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdRewarded(RewardedAd.this);
                }
            }

            @Override
            public void onAdClosed(BaseRewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdClosed(RewardedAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return AdManager.isRewardedVideoReady("");
    }

    @Override
    public void show(Activity activity, String adUnitId) {
        setAdUnitId(adUnitId);
        AdManager.showRewardedVideo(activity,adUnitId);
    }
}
