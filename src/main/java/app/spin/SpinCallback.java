/*
 * Declares the callbacks that SpinManager forwards from the OkSpin SDK: init results, icon,
 * interactive and offer-wall events for a placement (some with the SDK's Error), and reward orders
 * delivered as a JSON string.
 */
package app.spin;

public interface SpinCallback {
    void onInitSuccess();

    void onInitFailed(com.spin.ok.gp.utils.Error e);

    void onIconReady(String placement);

    void onIconLoadFailed(String placement, com.spin.ok.gp.utils.Error e);

    void onIconShowFailed(String placement, com.spin.ok.gp.utils.Error e);

    void onIconClick(String placement);

    void onInteractiveOpen(String placement);

    void onInteractiveOpenFailed(String placement, com.spin.ok.gp.utils.Error e);

    void onInteractiveClose(String placement);

    void onOfferWallOpen(String placement);

    void onOfferWallOpenFailed(String placement, com.spin.ok.gp.utils.Error e);

    void onOfferWallClose(String placement);

    void onGSpaceRewards(String rewardsJson);
}
