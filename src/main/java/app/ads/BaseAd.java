/*
 * Shared base for placement-driven ad units: it holds a mutable placement id and a load flag, and
 * leaves listener wiring to each subclass through setListener.
 */
package app.ads;

import android.content.Context;
import adbase.AdUnit;
import adbase.FallbackListener;

public abstract class BaseAd extends AdUnit {
    /**
     * Starts true, so isLoadSuccess reports success until setLoadState(false, ...) is called.
     */
    private boolean loaded = true;
    private String placementId;

    public BaseAd(Context context, String id, String placementId) {
        super(context, id);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLoadState(boolean loaded, boolean notify) {
        // onShown fires only when loaded and notify are both true, and it runs before the flag is
        // stored.
        if (loaded && notify) {
            onShown();
        }
        this.loaded = loaded;
    }

    public boolean isLoadSuccess() {
        return loaded;
    }

    abstract public void setListener(FallbackListener listener);
}
