package ads4;

public interface InterstitialListener {
    void onAdClosed(InterstitialAd2 interstitialAd2);

    void onAdRewarded(InterstitialAd2 interstitialAd2);

    void onAdShow(InterstitialAd2 interstitialAd2);

    void onAdClicked(InterstitialAd2 interstitialAd2);
}
