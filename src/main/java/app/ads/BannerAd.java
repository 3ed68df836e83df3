/*
 * Adapts the GalveDexManager singleton to the AdUnit contract, so every BannerAd instance talks to
 * the same shared manager. The constructor stores the placement, registers an AdEventListener and
 * then initialises the manager with that placement. Shown and clicked callbacks report through
 * logAd with this unit's id and placement. show, destroy, availability and readiness all forward
 * to the manager. Only init and showEntrance receive the placement; the status queries and
 * hideEntrance do not.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import galvedex.GalveDexManager;
import strings.StringDecoder;
import adbase.AdEventListener;
import adbase.AdUnit;

public class BannerAd extends AdUnit {
    private String placementId;

    public BannerAd(Context context, String id, String placementId) {
        super(context, id);
        this.placementId = placementId;
        // registerListener runs before init, so the listener is already set on the manager when
        // init is called with the placement.
        registerListener();
        GalveDexManager.getInstance().init(placementId);
    }

    private void registerListener() {
        // Both callbacks build the same logAd call: the placement goes in the third and last
        // positions, the unit id in the eighth, and the numeric argument is fixed at 0.0.
        GalveDexManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdShow() {
                logAd(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        placementId,
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        0.0,
                        StringDecoder.decode(new byte[]{}, ""),
                        getId(),
                        StringDecoder.decode(new byte[]{}, ""),
                        placementId
                );
            }

            @Override
            public void onAdClicked() {
                logAd(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        placementId,
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        0.0,
                        StringDecoder.decode(new byte[]{}, ""),
                        getId(),
                        StringDecoder.decode(new byte[]{}, ""),
                        placementId
                );
            }
        });
    }

    @Override
    public boolean isAdAvailable() {
        // Availability comes from the manager's entrance-shown state, so it does not depend on
        // placementId.
        return GalveDexManager.getInstance().isEntranceShown();
    }

    @Override
    public boolean isReady() {
        // Readiness is the manager-wide SDK state; the placement is not consulted.
        return GalveDexManager.getInstance().isSdkReady();
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then the entrance is hidden without naming a placement.
        super.destroy();
        GalveDexManager.getInstance().hideEntrance();
    }

    @Override
    public Activity getCurrentActivity() {
        return GalveDexManager.getInstance().getCurrentActivity();
    }

    @Override
    public void show(Activity activity, int width, int height, int x, int y) {
        super.show(activity, width, height, x, y);
        // onShown is reported before the manager is asked to show the entrance, so the unit counts
        // as shown whatever showEntrance then does.
        onShown();
        GalveDexManager.getInstance().showEntrance(activity, placementId, width, height, x, y);
    }

}
