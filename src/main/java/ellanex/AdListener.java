/*
 * Receiver for the ad events that AdManager forwards to the app: reward load results, clicks,
 * closes, impressions and rewards.
 */
package ellanex;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public interface AdListener {
    void onAdLoaded(RewardVideoAd rewardVideoAd);

    void onError(AdError adError);

    void onAdClicked();

    void onAdClose();

    void onAdRewarded();

    void onAdImpression();

    void onAdError(AdError adError);
}
