package logging;

import android.util.Log;

/**
 * Stand-in for the ad SDK's log helper (an outside ad service): writes to Logcat while the
 * SDK's logging is on (runtime.LogConfig).
 */
public class SdkLog {
    private static final String TAG = "SanSdk";
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void print(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
