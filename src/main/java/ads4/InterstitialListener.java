package ads4;

public interface InterstitialListener {
    void onAdClosed(InterstitialAd2 interstitialAd2);

    void onAdFailedToLoad(InterstitialAd2 interstitialAd2);

    void onAdLoaded(InterstitialAd2 interstitialAd2);

    void onAdShown(InterstitialAd2 interstitialAd2);
}
