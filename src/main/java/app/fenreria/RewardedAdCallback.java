/*
 * Declares seven callbacks, one per rewarded-ad event; the load and show failures carry an AdError
 * with the ad, and every other event carries only the ad.
 */
package app.fenreria;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

/**
 * Events of the Fenreria rewarded video, handed on by {@link FenreriaManager}.
 */
public interface RewardedAdCallback {
    void onRewardedAdLoadSuccess(FenreriaAd ad);

    void onRewardedAdLoadFailure(FenreriaAd ad, AdError error);

    void onRewardedAdShowed(FenreriaAd ad);

    void onRewardedAdShowError(FenreriaAd ad, AdError error);

    void onRewardedAdCompleted(FenreriaAd ad);

    void onRewardedAdClosed(FenreriaAd ad);

    void onRewardedAdClick(FenreriaAd ad);
}
