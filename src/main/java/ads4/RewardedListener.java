package ads4;

public interface RewardedListener {
    void onAdClosed(RewardedAd rewardedAd);

    void onAdFailedToLoad(RewardedAd rewardedAd);

    void onAdLoaded(RewardedAd rewardedAd);
}
