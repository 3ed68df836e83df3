/*
 * Callback for offer wall open and close events, each identified by an ad id.
 */
package app.offerwall;

public interface OfferWallListener {
    void onOfferWallOpened(String adId);

    void onOfferWallClosed(String adId);
}
