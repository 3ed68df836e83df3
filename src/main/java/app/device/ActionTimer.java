package app.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ActionTimer {
    private static final Map<String, Long> timestamps = new HashMap<String, Long>();

    public static void clearTimer(final Context context, final String action) {
    }

    public static void startTimer(final Context context, final String action) {
        synchronized (ActionTimer.timestamps) {
            ActionTimer.timestamps.put(action, System.currentTimeMillis());
        }
    }

    public static long stopTimer(final Context context, final String action) {
        return finishTimer(context, action, 2147483);
    }

    public static long finishTimer(final Context context, final String action, final int max) {
        try {
            synchronized (ActionTimer.timestamps) {
                final Long time = ActionTimer.timestamps.get(action);
                if (time != null) {
                    final int duration = (int)(System.currentTimeMillis() - time);
                    if (duration > 0 && duration / 1000 < max) {
                        ActionTimer.logTimedEvent(context, action, null, duration);
                    }
                    ActionTimer.timestamps.remove(action);
                    return duration;
                }
            }
        } catch (Exception e) {}
        return 0;
    }

    public static void logTimedEvent(final Context context, final String action, final Map<String, String> infos, final int duration) {
    }

    public static void logValue(final Context context, final String action, final String v) {
    }

    public static void logEvent(final Context context, final String action, final Map<String, String> infos) {
    }
}
