package ads2;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdManager;
import ads4.BaseInterstitialAd;
import ads4.InterstitialAdListener;

public class InterstitialAd2 extends BaseInterstitialAd {

    public InterstitialAd2(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        AdManager.setInterstitialListener(new InterstitialAdListener() {
            @Override
            public void onAdShown(BaseInterstitialAd ad) {
                setNetwork(ad.getNetwork());
                InterstitialAd2.this.onShown();
                if (getListener() != null){
                    getListener().onAdShown(InterstitialAd2.this);
                }
            }

            @Override
            public void onAdClosed(BaseInterstitialAd ad) {
                setNetwork(ad.getNetwork());
                if (getListener() != null){
                    getListener().onAdClosed(InterstitialAd2.this);
                }
            }

            @Override
            public void onAdClicked(BaseInterstitialAd ad) {
                setNetwork(ad.getNetwork());
                if (getListener() != null){
                    getListener().onAdClicked(InterstitialAd2.this);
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
