/*
 * Show, click and close events, each carrying the interstitial item that raised it.
 */
package ads4;

public interface InterstitialAdListener {
    void onAdClosed(BaseInterstitialAd ad);

    void onAdClicked(BaseInterstitialAd ad);

    void onAdShow(BaseInterstitialAd ad);
}
