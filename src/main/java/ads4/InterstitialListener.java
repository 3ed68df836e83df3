package ads4;

// The method names do not tell their events; ads.manager.AdController reads them as:
// onAdLoaded = shown, onAdFailedToLoad = rewarded, onAdShown = clicked, onAdClosed = closed.
public interface InterstitialListener {
    void onAdClosed(InterstitialAd2 interstitialAd2);

    void onAdFailedToLoad(InterstitialAd2 interstitialAd2);

    void onAdLoaded(InterstitialAd2 interstitialAd2);

    void onAdShown(InterstitialAd2 interstitialAd2);
}
