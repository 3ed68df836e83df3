/*
 * Wraps android.util.Log so that every verbose, debug and error call is written only while the
 * DEBUG flag is true and is dropped otherwise.
 */
package app.device;

import android.util.Log;

import strings.StringDecoder;

public class DebugLog {

    /**
     * Gates every method below, and nothing in this class assigns it, so it keeps the boolean
     * default of false.
     */
    private static boolean DEBUG;
    /**
     * Default tag, used only by the one-argument v overload.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d("", msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e("", msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
