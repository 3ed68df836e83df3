package ads4;

public interface RewardedListener {
    void onAdClosed(RewardedAd rewardedAd);

    void onAdClicked(RewardedAd rewardedAd);

    void onAdShow(RewardedAd rewardedAd);
}
