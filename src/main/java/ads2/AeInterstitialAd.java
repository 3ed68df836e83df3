/*
 * Adapts a shared interstitial manager singleton to the BaseInterstitialAd contract. The
 * constructor registers one listener on the manager that forwards show, close and click events to
 * the listener the base class holds, passing this adapter as the ad. Load and reward events are
 * ignored. Readiness and showing are handed straight to the manager.
 */
package ads2;

import ads.AdListener;
import ads.InterstitialAdManager;
import ads4.BaseInterstitialAd;

import android.app.Activity;
import android.content.Context;

public class AeInterstitialAd extends BaseInterstitialAd {
    public AeInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        // Each callback reads getListener() when the event fires, so a listener attached after
        // construction still gets events, and a null listener turns the event into a no-op.
        InterstitialAdManager.getInstance().setListener(new AdListener() {
            @Override
            public void onAdLoaded(String placement) {

            }

            @Override
            public void onAdLoadFailed(String placement) {

            }

            @Override
            public void onAdShow(String placement) {
                // onShown runs before the null check, so the base class records the show even when
                // no listener is attached.
                AeInterstitialAd.this.onShown();
                if (getListener() != null){
                    getListener().onAdShow(AeInterstitialAd.this);
                }
            }

            @Override
            public void onAdRewarded(String placement) {

            }

            @Override
            public void onAdClosed(String placement) {
                if (getListener() != null){
                    getListener().onAdClosed(AeInterstitialAd.this);
                }
            }

            @Override
            public void onAdClicked(String placement) {
                if (getListener() != null){
                    getListener().onAdClicked(AeInterstitialAd.this);
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return InterstitialAdManager.getInstance().isAdReady("");
    }

    @Override
    public void show(Activity activity, String adUnitId) {
        // The id passed here replaces the one given to the constructor, and the same id goes to
        // the manager.
        setAdUnitId(adUnitId);
        InterstitialAdManager.getInstance().show(activity,adUnitId);
    }
}
