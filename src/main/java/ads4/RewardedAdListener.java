/*
 * Show, click, reward and close events, each carrying the rewarded item concerned.
 */
package ads4;

public interface RewardedAdListener {
    void onAdClosed(BaseRewardedAd ad);

    void onAdRewarded(BaseRewardedAd ad);

    void onAdShow(BaseRewardedAd ad);

    void onAdClicked(BaseRewardedAd ad);
}
