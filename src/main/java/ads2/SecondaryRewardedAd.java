package ads2;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdManager;
import ads4.InterstitialAd2;
import ads4.InterstitialListener;

public class SecondaryRewardedAd extends InterstitialAd2 {

    public SecondaryRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        AdManager.setRewardListener(new InterstitialListener() {
            @Override
            public void onAdShow(InterstitialAd2 ad) {
                setNetwork(ad.getNetwork());
                SecondaryRewardedAd.this.onShown();
                if (getCallback() != null){
                    getCallback().onAdShow(SecondaryRewardedAd.this);
                }
            }

            @Override
            public void onAdClicked(InterstitialAd2 ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdClicked(SecondaryRewardedAd.this);
                }
            }

            @Override
            public void onAdRewarded(InterstitialAd2 ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdRewarded(SecondaryRewardedAd.this);
                }
            }

            @Override
            public void onAdClosed(InterstitialAd2 ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdClosed(SecondaryRewardedAd.this);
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
