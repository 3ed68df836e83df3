/*
 * Binds the BaseAd contract to the FenreriaManager singleton. The constructor registers an
 * interaction listener that logs shows and clicks through logAd. show, destroy, availability and
 * readiness forward to the manager. The placement is read through getPlacementId on each call, so
 * a later setPlacementId changes what subsequent calls and logs refer to. Unlike BannerAd and
 * IconAd, show here does not call onShown. setListener hands a FallbackListener to the manager as
 * its impression listener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import app.fenreria.FenreriaManager;
import strings.StringDecoder;
import adbase.AdEventListener;
import adbase.FallbackListener;

public class FullscreenAd extends BaseAd {
    public FullscreenAd(Context context, String id, String placementId) {
        super(context, id, placementId);
        registerListener();
    }

    private void registerListener() {
        // The callbacks call getPlacementId when the event fires rather than capturing it, so they
        // log whatever placement is current at that moment.
        FenreriaManager.getInstance().setInteractionListener(new AdEventListener() {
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
    public void show(Activity activity, int width, int height, int x, int y) {
        super.show(activity, width, height, x, y);
        // The placement and geometry pass straight through; the two trailing flags are fixed at
        // false and true.
        FenreriaManager.getInstance().showInteractiveAd(activity, getPlacementId(), width, height, x, y, false, true);
    }

    @Override
    public boolean isReady() {
        // Readiness is the manager's initialised state, with no per-placement check.
        return FenreriaManager.getInstance().isInitialized();
    }

    @Override
    public Activity getCurrentActivity() {
        return FenreriaManager.getInstance().getCurrentActivity();
    }

    @Override
    public boolean isAdAvailable() {
        // Availability is checked per placement, using the current placement id.
        return FenreriaManager.getInstance().isAdVisible(getPlacementId());
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base teardown runs before the ad for the current placement is hidden.
        FenreriaManager.getInstance().hideAd(getPlacementId());
    }

    @Override
    public void setListener(FallbackListener listener) {
        // The FallbackListener becomes the manager's impression listener, kept apart from the
        // interaction listener registered in the constructor.
        FenreriaManager.getInstance().setImpressionListener(listener);
    }
}
