/*
 * Times named actions and forwards the app's tracking calls to Analytics. startTimer stores the
 * current time under an action key in a shared static map, and finishTimer (or stopTimer) later
 * reads that entry, reports the elapsed milliseconds through logTimedEvent and removes the key.
 * Every other method hands its arguments straight to an Analytics call, and none of them uses the
 * Context or Activity it receives. init, onResume and onPause pass the app's lifecycle on to
 * Analytics.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import analytics2.Analytics;

/**
 * The app's own tracking calls (events, values, timed events, errors), handed on to {@link Analytics}.
 */
public class ActionTimer {
    /**
     * Start times in milliseconds, keyed by action, guarded by synchronizing on the map itself;
     * calling startTimer again for the same action overwrites the earlier start.
     */
    private static final Map<String, Long> timestamps = new HashMap<String, Long>();

    public static void clearTimer(final Context context, final String action) {
    }

    public static void startTimer(final Context context, final String action) {
        synchronized (ActionTimer.timestamps) {
            ActionTimer.timestamps.put(action, System.currentTimeMillis());
        }
    }

    public static long stopTimer(final Context context, final String action) {
        // 2147483 seconds times 1000 is 2,147,483,000 ms, just under Integer.MAX_VALUE, so this
        // limit never filters out a duration that fits in the int.
        return finishTimer(context, action, 2147483);
    }

    public static long finishTimer(final Context context, final String action, final int max) {
        try {
            synchronized (ActionTimer.timestamps) {
                final Long time = ActionTimer.timestamps.get(action);
                if (time != null) {
                    // Elapsed wall-clock milliseconds, narrowed to int.
                    final int duration = (int)(System.currentTimeMillis() - time);
                    // Logs only positive durations under the limit; with max 60, an elapsed 59,999
                    // ms gives 59 and is logged, while 60,000 ms gives 60 and is not. The entry is
                    // removed and the duration returned either way.
                    if (duration > 0 && duration / 1000 < max) {
                        ActionTimer.logTimedEvent(context, action, null, duration);
                    }
                    ActionTimer.timestamps.remove(action);
                    return duration;
                }
            }
        } catch (Exception e) {}
        // Reached when no timer was started for the action or when any exception was swallowed, so
        // 0 means "nothing measured".
        return 0;
    }

    public static void logTimedEvent(final Context context, final String action, final Map<String, ?> infos, final int duration) {
        // The infos map is ignored; only the action name and duration reach Analytics.
        Analytics.logEvent(action, duration);
    }

    public static void logValue(final Context context, final String action, final String v) {
        Analytics.logValue(action, v);
    }

    public static void logEvent(final Context context, final String action, final Map<String, String> infos) {
        // Copies the string map into a map of Objects to fit Analytics; a null map is passed on as
        // null.
        Analytics.logMapEvent(action, infos == null ? null : new HashMap<String, Object>(infos));
    }

    public static void trackEvent(final Context context, final String action) {
        // Counts the action as one occurrence.
        Analytics.logEvent(action, 1);
    }

    public static void reportError(final Context context, final String error) {
        // The error text serves as both the event name and its value.
        Analytics.logStringEvent(error, error);
    }

    public static void recordEvent(final Context context, final String action, final String v) {
        logValue(context, action, v);
    }

    public static void trackRevenue(final Context context, final String action, final String v) {
        logValue(context, action, v);
    }

    public static void init(final Application application, final String userAgent) {
        Analytics.initAuto(application);
    }

    public static void onResume(final Activity activity) {
        Analytics.onResume();
    }

    public static void onPause(final Activity activity) {
        Analytics.onPause();
    }
}
