// Stand-in for the Fenreria ad SDK: interactive ad events, called members only.
package com.fenreria.sdk.interactive;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

public interface InteractiveAdListener {
    void onAdClosed(FenreriaAd ad);

    void onError(FenreriaAd ad, AdError error);

    void onAdLoaded(FenreriaAd ad);

    void onAdLoadFailure(FenreriaAd ad, AdError error);

    void onAdClicked(FenreriaAd ad);

    void onAdImpression(FenreriaAd ad);
}
