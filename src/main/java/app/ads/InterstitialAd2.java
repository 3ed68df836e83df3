/*
 * Drives the float icon of the AdManager singleton for the current placement, following the BaseAd
 * contract. The constructor registers a callback that logs shows and clicks through logAd. show,
 * destroy and availability use getPlacementId on each call, so setPlacementId takes effect on the
 * next call. Readiness is the manager's initialised state. show does not call onShown. setListener
 * hands the FallbackListener to the manager as its float-icon callback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import app.ads4.AdManager;
import strings.StringDecoder;
import adbase.AdEventListener;
import adbase.FallbackListener;

public class InterstitialAd2 extends BaseAd {
    public InterstitialAd2(Context context, String id, String placementId) {
        super(context, id, placementId);
        registerListener();
    }

    private void registerListener() {
        // The callbacks read the placement at event time, so the log carries whichever placement
        // is set when the event fires.
        AdManager.getInstance().setAdCallback(new AdEventListener() {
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
        // Readiness is manager-wide initialisation, not tied to the placement.
        return AdManager.getInstance().isInitialized();
    }

    @Override
    public void show(Activity activity, int width, int height, int x, int y) {
        super.show(activity, width, height, x, y);
        // The placement and geometry pass through to showFloatIcon; the trailing flag is fixed at
        // true.
        AdManager.getInstance().showFloatIcon(activity, getPlacementId(), width, height, x, y, true);
    }

    @Override
    public boolean isAdAvailable() {
        // Availability means the float icon for this placement is currently showing.
        return AdManager.getInstance().isFloatIconShowing(getPlacementId());
    }

    @Override
    public Activity getCurrentActivity() {
        return AdManager.getInstance().getCurrentActivity();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base teardown runs before the float icon for the current placement is hidden.
        AdManager.getInstance().hideFloatIcon(getPlacementId());
    }

    @Override
    public void setListener(FallbackListener listener) {
        // The FallbackListener goes to the float-icon callback slot, separate from the ad callback
        // set in the constructor.
        AdManager.getInstance().setFloatIconCallback(listener);
    }
}
