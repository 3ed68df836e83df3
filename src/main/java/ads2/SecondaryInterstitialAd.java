/*
 * Wraps the interstitial of the app.ads3 AdManager as a secondary item. The constructor sets a
 * starting network name and registers a static listener on the manager. Each event first copies
 * the serving ad's network onto this wrapper, then relays to this wrapper's listener. Only a show
 * is counted through onShown.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdManager;
import ads4.BaseInterstitialAd;
import ads4.InterstitialAdListener;

public class SecondaryInterstitialAd extends BaseInterstitialAd {

    public SecondaryInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        // Because the network is copied before relaying, a listener that calls getNetwork sees the
        // network that actually served the event.
        AdManager.setInterstitialListener(new InterstitialAdListener() {
            @Override
            public void onAdShow(BaseInterstitialAd ad) {
                setNetwork(ad.getNetwork());
                // The wrapper, not the inner ad, counts the show, so this wrapper's limits govern
                // the rotation.
                SecondaryInterstitialAd.this.onShown();
                if (getListener() != null){
                    getListener().onAdShow(SecondaryInterstitialAd.this);
                }
            }

            @Override
            public void onAdClosed(BaseInterstitialAd ad) {
                setNetwork(ad.getNetwork());
                if (getListener() != null){
                    getListener().onAdClosed(SecondaryInterstitialAd.this);
                }
            }

            @Override
            public void onAdClicked(BaseInterstitialAd ad) {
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
        // The unit id is stored, and the same id is passed with the activity to the manager.
        AdManager.showInterstitial(activity,adUnitId);
    }
}
