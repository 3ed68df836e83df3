package ads2;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdManager;
import ads4.RewardedAd;
import ads4.RewardedListener;

public class SecondaryInterstitialAd extends RewardedAd {

    public SecondaryInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        AdManager.setInterstitialListener(new RewardedListener() {
            @Override
            public void onAdShow(RewardedAd ad) {
                setNetwork(ad.getNetwork());
                SecondaryInterstitialAd.this.onShown();
                if (getListener() != null){
                    getListener().onAdShow(SecondaryInterstitialAd.this);
                }
            }

            @Override
            public void onAdClosed(RewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getListener() != null){
                    getListener().onAdClosed(SecondaryInterstitialAd.this);
                }
            }

            @Override
            public void onAdClicked(RewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getListener() != null){
                    getListener().onAdClicked(SecondaryInterstitialAd.this);
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return AdManager.isInterstitialReady("");
    }

    @Override
    public void show(Activity activity, String adUnitId) {
        setAdUnitId(adUnitId);
        AdManager.showInterstitial(activity,adUnitId);
    }
}
