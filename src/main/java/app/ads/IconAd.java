/*
 * Adapts the SpinManager singleton to AdUnit for one icon placement. The placement lives in this
 * class's own field rather than in BaseAd, so there is no load flag and no setListener. Show and
 * click events are logged through logAd. loadIcon, readiness, visibility and removal are all keyed
 * by the placement, unlike the manager-wide readiness checks in the BaseAd subclasses. show
 * reports onShown before the manager draws the icon.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import app.spin.SpinManager;
import strings.StringDecoder;
import adbase.AdEventListener;
import adbase.AdUnit;

public class IconAd extends AdUnit {
    private String placementId;

    public IconAd(Context context, String id, String placementId) {
        super(context, id);
        this.placementId = placementId;
        registerListener();
    }

    private void registerListener() {
        // Both callbacks log the same fields from the placementId field and getId; only the event
        // that triggers them differs.
        SpinManager.getInstance().setAdListener(new AdEventListener() {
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
    public boolean isReady() {
        // Readiness is asked for this placement specifically.
        return SpinManager.getInstance().isIconReady(placementId);
    }

    @Override
    public void show(Activity activity, int width, int height, int x, int y) {
        super.show(activity, width, height, x, y);
        // onShown is reported before showIcon is called, so the shown notification does not wait
        // on the manager.
        onShown();
        SpinManager.getInstance().showIcon(activity, placementId, width, height, x, y, true);
    }

    @Override
    public boolean isAdAvailable() {
        // Visibility is checked for this placement only.
        return SpinManager.getInstance().isIconVisible(placementId);
    }

    @Override
    public Activity getCurrentActivity() {
        return SpinManager.getInstance().getCurrentActivity();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base teardown runs before the icon for this placement is removed.
        SpinManager.getInstance().removeIcon(placementId);
    }

    /**
     * Only forwards the load request; no local state changes here.
     */
    public void loadIcon() {
        SpinManager.getInstance().loadIcon(placementId);
    }
}
