/*
 * Four events, each handed the ad's event data as a raw JSON string rather than a parsed object.
 */
package icons;

/**
 * Events of the overlay icon ads (ads.overlay.AdManager), each with the ad's event JSON.
 */
public interface IconAdListener {
    void onAdShow(String json);

    void onAdClicked(String json);

    void onAdRewarded(String json);

    void onAdLoaded(String json);
}
