/*
 * Tracks how many times an ad placement has been shown and decides whether it may show again. Two
 * caps apply: a per-loop cap on loopShown and a lifetime cap on totalShown. Only totalShown is
 * persisted, in SharedPrefs under the subclass's storage key, and it is restored on construction.
 * Subclasses call onShown after each display, and callers set caps with setLimit and setLoopCount
 * and then ask isLimited or isNearLimit before showing.
 */
package ads4;

import android.content.Context;
import android.util.Log;

import app.core.SharedPrefs;
import strings.StringDecoder;

public abstract class AdBase {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private Context context;
    /**
     * A value of zero or below, including the default -1, disables the lifetime cap.
     */
    private int limit = -1;
    private int loopLimit = -1;
    private int loopShown = 0;
    private int totalShown = 0;
    protected String placementId = "";
    private String network = "";
    private String adUnitId = "";
    private String adType = "";
    /**
     * When set, the next onShown clears the loop count after counting that show, and then clears
     * this flag.
     */
    private boolean resetPending = false;

    /**
     * Key under which totalShown is read and written. It is called from the base constructor, so a
     * subclass must return it without relying on its own fields being initialized yet.
     */
    abstract String getStorageKey();

    public AdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.totalShown = SharedPrefs.getInt(this.context, getStorageKey(), 0);
    }

    public void setAdUnitId(String unitId) {
        this.adUnitId = unitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return this.network;
    }

    protected void setAdType(String adType) {
        this.adType = adType;
    }

    private void saveCounters() {
        SharedPrefs.putInt(this.context, getStorageKey(), this.totalShown);
    }

    public boolean isLimited() {
        // For example, loopLimit 3 with loopShown 3 gives true, while a cap of 0 or -1 can never
        // be reached.
        boolean loopReached = this.loopLimit > 0 && this.loopShown >= this.loopLimit;
        boolean totalReached = this.limit > 0 && this.totalShown >= this.limit;
        boolean result = loopReached || totalReached;
        Log.v(this.TAG, StringDecoder.decode(new byte[]{}, "") + this.adType + StringDecoder.decode(new byte[]{}, "") + this.placementId + StringDecoder.decode(new byte[]{}, "") + result + StringDecoder.decode(new byte[]{}, "") + this.loopShown + StringDecoder.decode(new byte[]{}, "") + this.loopLimit + StringDecoder.decode(new byte[]{}, "") + this.totalShown + StringDecoder.decode(new byte[]{}, "") + this.limit);
        return result;
    }

    public boolean isNearLimit() {
        boolean result = true;
        // This is true one show before a cap is hit: with limit 5, totalShown 4 already counts as
        // near.
        boolean nearLoop = this.loopLimit > 0 && this.loopShown >= this.loopLimit - 1;
        boolean nearTotal = this.limit > 0 && this.totalShown >= this.limit - 1;
        if (!nearLoop && !nearTotal) {
            result = false;
        }
        Log.v(this.TAG, this.placementId + StringDecoder.decode(new byte[]{}, "") + result);
        return result;
    }

    /**
     * Resets both counts and persists the zero total. resetLoopCount alone leaves storage
     * untouched because loopShown is never saved.
     */
    public void resetCounters() {
        this.loopShown = 0;
        this.totalShown = 0;
        saveCounters();
    }

    public void resetLoopCount() {
        this.loopShown = 0;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLoopCount(int loopCount) {
        this.loopLimit = loopCount;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    protected void onShown() {
        this.loopShown++;
        this.totalShown++;
        // The reset runs after the increment, so loopShown ends at 0 rather than 1.
        if (this.resetPending) {
            resetLoopCount();
            this.resetPending = false;
        }
        saveCounters();
    }
}
