package ads4;

// The method names do not tell their events; ads.manager.AdController reads them as:
// onAdLoaded = shown, onAdFailedToLoad = clicked, onAdClosed = closed.
public interface RewardedListener {
    void onAdClosed(RewardedAd rewardedAd);

    void onAdFailedToLoad(RewardedAd rewardedAd);

    void onAdLoaded(RewardedAd rewardedAd);
}
