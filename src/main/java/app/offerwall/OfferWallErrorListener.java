/*
 * Callback that receives an offer wall error as a message string.
 */
package app.offerwall;

public interface OfferWallErrorListener {
    void onOfferWallError(String error);
}
