/*
 * Decides whether the ad with a given key may be shown again by combining a minimum gap in seconds
 * with a cap on total showings. The show count is kept in shared preferences under a prefixed key
 * and loaded in the constructor. The last-shown time lives only in memory, so the time gap
 * restarts with each new instance. Callers set the limits, ask canShow before showing, and call
 * recordShown afterwards.
 */
package ads.overlay;

import android.content.Context;
import android.util.Log;

import app.core.SharedPrefs;
import strings.StringDecoder;

public class AdFrequencyLimiter {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * A limit of zero or below disables that check; both start at -1, so a fresh limiter allows
     * every showing.
     */
    private long limitSeconds = -1;
    private int limitCount = -1;

    private long lastShownTime = 0;
    private int count = 0;

    private String key = "";

    private Context context;

    private static String PREFIX = StringDecoder.decode(new byte[]{}, "");
    private String getStorageKey() {
        return PREFIX + key;
    }

    public AdFrequencyLimiter(Context context, String key) {
        this.context = context;
        this.key = key;
        this.count = SharedPrefs.getInt(context, getStorageKey(), 0);
    }

    private void saveCount() {
        SharedPrefs.putInt(this.context, getStorageKey(), this.count);
    }

    private boolean isLimited() {
        long current = System.currentTimeMillis();
        // The window is inclusive: with limitSeconds 30 and the last showing 30000 ms ago it is
        // still limited, and at 30001 ms it may show.
        boolean limited = this.limitSeconds > 0 && current - this.lastShownTime <= this.limitSeconds * 1000;
        // With limitCount 3, counts 0 to 2 pass and a count of 3 blocks.
        boolean exceeded = this.limitCount > 0 && this.count >= this.limitCount;
        boolean canNotShow = limited || exceeded;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + canNotShow + StringDecoder.decode(new byte[]{}, "") + (current - this.lastShownTime) + StringDecoder.decode(new byte[]{}, "") + this.limitSeconds + StringDecoder.decode(new byte[]{}, "") + this.count + StringDecoder.decode(new byte[]{}, "") + this.limitCount);
        return canNotShow;
    }

    public void resetCount() {
        count = 0;
        saveCount();
    }

    public void setLimitSeconds(int seconds) {
        this.limitSeconds = seconds;
    }

    public void setLimitCount(int count) {
        this.limitCount = count;
    }

    public boolean canShow() {
        return !isLimited();
    }

    public void recordShown() {
        // The count is saved at once, so the cap holds across process restarts.
        this.count++;
        this.lastShownTime = System.currentTimeMillis();
        saveCount();
    }
}
