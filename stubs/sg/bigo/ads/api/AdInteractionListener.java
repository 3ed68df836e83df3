// Stand-in for the Bigo Ads SDK: events of a shown ad, called members only.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();
}
