// Stand-in for the Fenreria ad SDK: rewarded video events, called members only.
package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

public interface RewardedVideoListener {
    void onRewardedAdLoadSuccess(FenreriaAd ad);

    void onRewardedAdLoadFailure(FenreriaAd ad, AdError error);

    void onRewardedAdShowed(FenreriaAd ad);

    void onRewardedAdShowError(FenreriaAd ad, AdError error);

    void onRewardedAdCompleted(FenreriaAd ad);

    void onRewardedAdClosed(FenreriaAd ad);

    void onRewardedAdClick(FenreriaAd ad);
}
