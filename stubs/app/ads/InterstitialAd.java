package app.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad (an outside ad service): showing a ready ad reports
 * its impression, then its close.
 */
public class InterstitialAd extends LoadableAd {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void show() {
        if (consume() && actionListener != null) {
            actionListener.onAdImpression();
            actionListener.onAdClosed(false);
        }
    }
}
