/*
 * Gates Android logging on one static flag that is off by default; AppContext.init sets it from
 * the app's debuggable state.
 */
package app.core;

import android.util.Log;

public class DebugLog {
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        // verbose writes at debug level through Log.d, the same as debug.
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        // Errors are dropped too while the flag is off.
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }
}
