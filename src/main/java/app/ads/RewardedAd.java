/*
 * Binds the BaseAd contract to the InteractAdManager singleton. The constructor registers an event
 * listener that logs shows and clicks through logAd. show, hide and visibility use getPlacementId
 * on each call, so they follow any later setPlacementId. Readiness is the manager's initialised
 * state, with no placement check. show does not call onShown. setListener routes the
 * FallbackListener to the manager's fallback slot.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import ads3.InteractAdManager;
import strings.StringDecoder;
import adbase.AdEventListener;
import adbase.FallbackListener;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String id, String placementId) {
        super(context, id, placementId);
        registerListener();
    }

    private void registerListener() {
        // Both callbacks fetch the placement when the event arrives, logging it with getId and a
        // fixed 0.0 value.
        InteractAdManager.getInstance().setAdEventListener(new AdEventListener() {
            @Override
            public void onAdShow() {
                logAd(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        getPlacementId(),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        0.0,
                        StringDecoder.decode(new byte[]{}, ""),
                        getId(),
                        StringDecoder.decode(new byte[]{}, ""),
                        getPlacementId()
                );
            }

            @Override
            public void onAdClicked() {
                logAd(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        getPlacementId(),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        0.0,
                        StringDecoder.decode(new byte[]{}, ""),
                        getId(),
                        StringDecoder.decode(new byte[]{}, ""),
                        getPlacementId()
                );
            }
        });
    }

    @Override
    public boolean isReady() {
        // Manager-wide initialisation is the only readiness test.
        return InteractAdManager.getInstance().isInitialized();
    }

    @Override
    public void show(Activity activity, int width, int height, int x, int y) {
        super.show(activity, width, height, x, y);
        // The base show runs first, then the manager shows the current placement at the given size
        // and position.
        InteractAdManager.getInstance().show(activity, getPlacementId(), width, height, x, y);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base teardown precedes hiding the current placement.
        InteractAdManager.getInstance().hide(getPlacementId());
    }

    @Override
    public boolean isAdAvailable() {
        // Availability is whether the current placement is visible.
        return InteractAdManager.getInstance().isVisible(getPlacementId());
    }

    @Override
    public Activity getCurrentActivity() {
        return InteractAdManager.getInstance().getCurrentActivity();
    }

    @Override
    public void setListener(FallbackListener listener) {
        // Sets the manager's fallback listener, separate from the event listener registered in the
        // constructor.
        InteractAdManager.getInstance().setFallbackListener(listener);
    }
}
