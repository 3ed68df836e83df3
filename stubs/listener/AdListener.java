package listener;

import app.ads.AdError;
import express.NativeExpressAd;

/**
 * Stand-in for the ad SDK's ad listeners (an outside ad service).
 */
public interface AdListener {

    interface LoadListener {
        void onAdLoaded(NativeExpressAd ad);

        void onAdLoadError(AdError error);
    }

    interface ActionListener {
        void onAdCompleted();

        void onAdClosed(boolean isClick);

        void onAdError(AdError error);

        void onAdClicked();

        void onAdImpression();
    }
}
