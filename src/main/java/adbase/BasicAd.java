/*
 * Counts the shows of one ad against two optional caps. The total is stored in SharedPrefs under
 * the class name plus the constructor's id, so it survives restarts. The loop count lives only in
 * memory. Each show raises both counts and saves the total. A reset flagged with setResetPending
 * takes effect right after the next show.
 */
package adbase;

import android.content.Context;

import app.core.SharedPrefs;

/**
 * Show counters of an ad: a total limit (kept across starts) and a loop limit (per rotation).
 */
public class BasicAd {
    private final Context context;
    private final String storageKey;
    private String id;
    private int limit = -1;
    private int loopLimit = -1;
    private int loopShown = 0;
    private int totalShown = 0;
    private boolean resetPending = false;

    public BasicAd(Context context, String id) {
        this.context = context;
        this.id = id;
        // The key is fixed here, so a later setId does not move the stored total, and two classes
        // given the same id keep separate totals.
        this.storageKey = getClass().getName() + id;
        this.totalShown = SharedPrefs.getInt(context, storageKey, 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAdLimit(int limit) {
        this.limit = limit;
    }

    public void setAdLoopCount(int loopCount) {
        this.loopLimit = loopCount;
    }

    public int getImpressionCount() {
        return totalShown;
    }

    public boolean isLimited() {
        // A cap of zero or below is off. With loopLimit 3 and loopShown 3 the ad is limited, while
        // limit -1 never limits.
        return (loopLimit > 0 && loopShown >= loopLimit) || (limit > 0 && totalShown >= limit);
    }

    public boolean isNearLimit() {
        // True one show before either cap: loopLimit 3 with loopShown 2, or limit 5 with
        // totalShown 4.
        return (loopLimit > 0 && loopShown >= loopLimit - 1) || (limit > 0 && totalShown >= limit - 1);
    }

    public boolean isAvailable() {
        return !isLimited();
    }

    public void resetCounters() {
        loopShown = 0;
        totalShown = 0;
        SharedPrefs.putInt(context, storageKey, totalShown);
    }

    public void resetLoopCount() {
        loopShown = 0;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    public void onShown() {
        loopShown++;
        totalShown++;
        // The show is counted before the pending reset applies, so the loop count ends at 0 rather
        // than 1.
        if (resetPending) {
            resetLoopCount();
            resetPending = false;
        }
        SharedPrefs.putInt(context, storageKey, totalShown);
    }
}
