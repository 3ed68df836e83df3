/*
 * Wraps a single private SharedPreferences file behind static typed getters and putters. The file
 * is opened lazily on first use and cached. Every put commits synchronously, and a null context
 * makes it a no-op. Every get returns the caller's default when the context is null or the stored
 * value has another type. dpToPx is a separate display helper that needs a non-null context.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import strings.StringDecoder;

// Hidden keys may share one name: a value of another type reads as the default.
@SuppressLint("ApplySharedPref")
public class SharedPrefs {
    /**
     * Cached after the first call, so the context passed to later calls is not used to reopen the
     * file.
     */
    private static SharedPreferences prefs;

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Synchronized so concurrent first calls cannot both see null and open the file twice; the
     * file name is the package name plus a suffix.
     */
    private synchronized static SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) return;
        // commit writes before returning; its success result is discarded.
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (context == null) return defaultValue;
        try {
            return getSharedPreferences(context).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) return defaultValue;
        try {
            return getSharedPreferences(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) return defaultValue;
        try {
            return getSharedPreferences(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * defaultValue is unboxed when passed to getBoolean, so it must be non-null once a context is
     * given.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        if (context == null) return defaultValue;
        try {
            return getSharedPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) return defaultValue;
        try {
            // A null default is allowed here and comes back as is when the key is missing.
            return getSharedPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }


    public static int dpToPx(Context context, int dp) {
        // Example: dp 10 at density 2.75 gives 27.5, which rounds to 28.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

}
