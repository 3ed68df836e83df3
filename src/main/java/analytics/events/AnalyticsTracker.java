/*
 * Turns ad revenue updates into analytics events and persisted running totals. init() must run
 * first to set up Firebase and the weighted keys. setCurrentEvent stores a JSON string carrying
 * five level values. handleUpdate logs each update, then adds positive revenue to a daily total, a
 * pending amount and one weighted amount per key, all kept in SharedPrefs. Most paths stop when
 * AppFlags.isAllowed() is false, and nothing reaches Firebase or Adjust while firebase is null.
 */
package analytics.events;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlebex.sdk.api.structure.AppHelper;

import analytics.AdjustTracker;
import app.config.AppFlags;
import app.core.SharedPrefs;
import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Maps each key to a weight from 0.5 to 0.9. It stays empty until init(), so the daily reset
     * clears no per-key totals before then.
     */
    private final Map<String, Double> thresholds = new HashMap<>();
    private FirebaseAnalytics firebase = null;
    private static AnalyticsTracker instance;
    /**
     * Stays empty until setCurrentEvent gets a usable id, and handleUpdate ignores revenue while
     * it is empty.
     */
    private String lastEvent = "";
    private boolean debug = false;
    /**
     * Levels indexed 0 to 4, parsed from the current event JSON. All are zero until a parse
     * succeeds.
     */
    private double[] levels = new double[5];

    private AnalyticsTracker() {
        // private constructor
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }

        return instance;
    }

    /**
     * Call before handleUpdate. Until then firebase is null and every Firebase logging step
     * returns early.
     */
    public void init() {
        firebase = FirebaseAnalytics.getInstance(AppHelper.getApplication());
        // Most verbose logs below are gated on the app's debuggable flag.
        debug = (AppHelper.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        thresholds.put(StringDecoder.decode(new byte[]{}, ""), 0.9);
        thresholds.put(StringDecoder.decode(new byte[]{}, ""), 0.8);
        thresholds.put(StringDecoder.decode(new byte[]{}, ""), 0.7);
        thresholds.put(StringDecoder.decode(new byte[]{}, ""), 0.6);
        thresholds.put(StringDecoder.decode(new byte[]{}, ""), 0.5);
    }

    public void setCurrentEvent(String eventId) {
        if (!isEnabled()) {
            return;
        }

        if (debug) Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + eventId);

        // Empty ids and one fixed value are ignored and leave the previous event and levels in
        // place.
        if (TextUtils.isEmpty(eventId) || TextUtils.equals(eventId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        lastEvent = eventId;

        // The event id is itself parsed as JSON. If parsing fails, lastEvent is still updated but
        // the levels keep their old values.
        parseLevels(eventId);
    }

    private void logToFirebase(String data) {
        try {
            if (null == firebase) {
                return;
            }
            // Any parse failure is caught and printed, so a malformed update does not stop
            // handleUpdate.
            JSONObject json = new JSONObject(data);
            Bundle payload = new Bundle();
            payload.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            payload.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            payload.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            payload.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            payload.putDouble(StringDecoder.decode(new byte[]{}, ""), json.optDouble(StringDecoder.decode(new byte[]{}, "")));
            payload.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            firebase.logEvent(StringDecoder.decode(new byte[]{}, ""), payload);
        } catch (Exception e) {
            // ignorable
            e.printStackTrace();
        }
    }

    public void handleUpdate(String data) {
        // Runs before the enabled check, so an update is still sent to Firebase, once init() has
        // run, even when the tracker is disabled.
        logToFirebase(data);

        if (!isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(lastEvent)){
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            // getDouble throws if the field is missing or not numeric, and the catch then drops
            // the update. Zero or negative sums are ignored.
            double rewardSum = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            if (rewardSum > 0) {
                accumulate(rewardSum);
            }
        } catch (Exception e) {
            // ignorable
            e.printStackTrace();
        }
    }

    private boolean isEnabled() {
        return AppFlags.isAllowed();
    }

    private void parseLevels(String data) {
        if(!isEnabled()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // All five values are read before any is stored, so one missing value leaves the whole
            // levels array unchanged rather than half updated. The reads go from index 4 down to
            // 0.
            double l4 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double l3 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double l2 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double l1 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double l0 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));

            levels[0] = l0;
            levels[1] = l1;
            levels[2] = l2;
            levels[3] = l3;
            levels[4] = l4;
        } catch (Exception e) {
            // ignorable
            e.printStackTrace();
        }
    }

    /**
     * SharedPrefs keys for the per-key total prefix, the last reset time, the running total and
     * the pending amount.
     */
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");
    private static String resetTimeKey = StringDecoder.decode(new byte[]{}, "");
    private static String totalKey = StringDecoder.decode(new byte[]{}, "");
    private static String pendingKey = StringDecoder.decode(new byte[]{}, "");
    /**
     * Returns true at most once per elapsed 24-hour window and moves the stored reset time forward
     * by whole days. Example: last reset at hour 100 and now at hour 150 give hours 50 and count
     * 2, so the new reset time is hour 148 and the next reset comes at hour 172 instead of
     * drifting to now. With no stored time (0), hours is huge, so it resets and stores now.
     */
    private static boolean shouldReset() {
        long lastReset = SharedPrefs.getLong(AppHelper.getApplication(), resetTimeKey, 0);
        long now = System.currentTimeMillis();
        // Counts hour boundaries crossed, not exact elapsed time. Going from hour 10 minute 59 to
        // hour 34 minute 1 counts as 24 hours, though about 23 hours have passed.
        int hours = (int) (now / (1000 * 60 * 60)) - (int) (lastReset / (1000 * 60 * 60));

        if (hours >= 24) {
        } else {
            return false;
        }

        int count = hours / 24;

        long newLastReset = lastReset + (count * 24 * 60 * 60 * 1000L);
        newLastReset = lastReset == 0 ? now : newLastReset;

        SharedPrefs.putLong(AppHelper.getApplication(), resetTimeKey, newLastReset);

        return true;
    }

    private void accumulate(double sum){
        if (!isEnabled()) {
            return;
        }

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + sum);
        }

        // The reset clears all totals before this sum is added, so the sum counts toward the new
        // day.
        if (shouldReset()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            // Per-key totals are cleared through the thresholds keys, so before init() none are
            // reset.
            SharedPrefs.putFloat(AppHelper.getApplication(), totalKey, 0);
            SharedPrefs.putFloat(AppHelper.getApplication(), pendingKey, 0);

            for (String key : thresholds.keySet()) {
                SharedPrefs.putFloat(AppHelper.getApplication(), prefixedKey(key), 0);
            }
        }

        accumulateTotal(sum);

        accumulatePending(sum);

        accumulatePerKey(sum);
    }

    /**
     * logCrossedLevels gets the total before and after this sum, so a level fires when the total
     * first reaches it since the last reset.
     */
    private void accumulateTotal(double sum) {
        float total = SharedPrefs.getFloat(AppHelper.getApplication(), totalKey, 0);
        float newTotal = (float) (total + sum);

        SharedPrefs.putFloat(AppHelper.getApplication(), totalKey, newTotal);

        logCrossedLevels(total, newTotal);
    }

    private void accumulatePending(double sum) {
        float pendingTotal = SharedPrefs.getFloat(AppHelper.getApplication(), pendingKey, 0);
        float newPendingTotal = (float) (pendingTotal + sum);
        if (debug) Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + newPendingTotal);

        // Small sums carry over until they reach 0.01. Example: 0.004 then 0.003 stores 0.007, and
        // a further 0.005 makes 0.012, which is reported and the stored amount reset to 0.
        boolean report = newPendingTotal >= 0.01f;

        if (report) {
            reportMilestone(newPendingTotal);

            SharedPrefs.putFloat(AppHelper.getApplication(), pendingKey, 0);
        } else {
            SharedPrefs.putFloat(AppHelper.getApplication(), pendingKey, newPendingTotal);
        }
    }

    private void accumulatePerKey(double sum) {
        if (null == firebase) {
            return;
        }

        // Each key keeps its own total of weight times sum and uses the same 0.01 carry rule.
        // Example: weight 0.5 and sum 0.006 store 0.003, and that key logs only after about 0.014
        // more revenue.
        for (Map.Entry<String, Double> entry : thresholds.entrySet()) {
            try {
                String key = entry.getKey();
                double level = entry.getValue();

                String keyValue = prefixedKey(key);

                float ratioTotal = SharedPrefs.getFloat(AppHelper.getApplication(), keyValue, 0);
                float newRatioTotal = (float) (ratioTotal + level * sum);
                if (debug) Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + newRatioTotal);

                if (newRatioTotal >= 0.01f) {
                    Bundle payload = new Bundle();
                    payload.putDouble(StringDecoder.decode(new byte[]{}, ""), newRatioTotal);
                    payload.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    // The event name ends with the key, so each weighted key logs under its own
                    // name.
                    firebase.logEvent(eventName(StringDecoder.decode(new byte[]{}, "") + key), payload);
                    if (debug) Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);

                    SharedPrefs.putFloat(AppHelper.getApplication(), keyValue, 0);
                } else {
                    SharedPrefs.putFloat(AppHelper.getApplication(), keyValue, newRatioTotal);
                }
            } catch (Exception e) {
                // ignorable
                e.printStackTrace();
            }
        }
    }

    private String prefixedKey(String key) {
        return keyPrefix + key;
    }

    /**
     * Logs the amount to Firebase and also sends it to Adjust. Without Firebase neither happens.
     */
    private void reportMilestone(double newTotal) {
        if (null == firebase){
            return;
        }

        Bundle payload = new Bundle();
        payload.putDouble(StringDecoder.decode(new byte[]{}, ""), newTotal);
        payload.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        firebase.logEvent(eventName(StringDecoder.decode(new byte[]{}, "")), payload);
        if (debug) Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        AdjustTracker.trackRevenueEvent(StringDecoder.decode(new byte[]{}, ""), newTotal, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Fires once for each level where total < level <= newTotal, so one large update can fire
     * several levels. Example: with levels 1, 2 and 3, a total of 0.5 and a new total of 2.5 fire
     * the first two.
     */
    private void logCrossedLevels(double total, double newTotal) {
        if (null == firebase) {
            return;
        }

        String levelName;
        for (int i = 0; i < levels.length; ++i){
            if (total < levels[i] && newTotal >= levels[i]){
                Bundle payload = new Bundle();
                payload.putDouble(StringDecoder.decode(new byte[]{}, ""), levels[i]);
                payload.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                // The index picks the event name, and index 4 and any other index share the last
                // name.
                switch (i) {
                    case 0:
                        levelName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 1:
                        levelName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 2:
                        levelName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 3:
                        levelName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 4:
                    default:
                        levelName = StringDecoder.decode(new byte[]{}, "");
                        break;
                }

                firebase.logEvent(eventName(levelName), payload);
                if (debug) Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + levelName);
            }
        }
    }

    /**
     * Every event name starts with the app's default name and a fixed part before the suffix.
     */
    private String eventName(String suffix) {
        return AppFlags.getDefaultName() + StringDecoder.decode(new byte[]{}, "") + suffix;
    }
}
