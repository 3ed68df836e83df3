/*
 * Callback contract the ad managers use to report load, show, close, click and reward events, each
 * tagged with a placement string.
 */
package ads;

public interface AdListener {

    void onAdLoaded(String placement);

    void onAdLoadFailed(String placement);

    void onAdShow(String placement);

    void onAdClosed(String placement);

    void onAdClicked(String placement);

    void onAdRewarded(String placement);

}
