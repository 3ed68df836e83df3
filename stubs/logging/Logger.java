package logging;

import android.util.Log;

/**
 * Stand-in for the ad SDK's tagged logger (an outside ad service): writes to Logcat.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
