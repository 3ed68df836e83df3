/*
 * Wraps one private SharedPreferences file with null-tolerant typed getters and setters, and adds
 * package queries for the debuggable flag, version code and manifest metadata. Every preference
 * call goes through a lazily created, cached SharedPreferences instance. When the context is null,
 * setters return silently and getters return the caller's default. Setters use commit, so each
 * write blocks the calling thread until it reaches disk.
 */
package mediation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import strings.StringDecoder;

@SuppressLint("ApplySharedPref")
public class PrefsHelper {

    /**
     * Cached after the first call; contexts passed later serve only the null check and never
     * reopen the file.
     */
    private static SharedPreferences prefs;

    /**
     * Synchronized so two threads calling for the first time cannot each create the instance. The
     * file name is the package name plus a decoded suffix, and mode 0 keeps the file private to
     * the app.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context){
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[] {}, ""), 0);
        }
        return prefs;
    }

    public static void putInt5(Context context, String key, int value) {
        if (context == null) { return;}
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putFloat5(Context context, String key, float value) {
        if (context == null) { return;}
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putString5(Context context, String key, String value) {
        if (context == null) { return;}
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putLong5(Context context, String key, long value) {
        if (context == null) { return;}
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static int getInt6(Context context, String key, int defaultValue) {
        if (context == null) return defaultValue;
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putBoolean5(Context context, String key, boolean value) {
        if (context == null) { return;}
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static long getLong6(Context context, String key, long defaultValue) {
        if (context == null) return defaultValue;
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static float getFloat6(Context context, String key, float defaultValue) {
        if (context == null) return defaultValue;
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static String getString6(Context context, String key, String defaultValue) {
        if (context == null) return defaultValue;
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static Boolean getBoolean6(Context context, String key, Boolean defaultValue) {
        if (context == null) return defaultValue;
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit in the application info built from the manifest.
     */
    public static boolean isDebug(Context context){
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * On Android P and later this reads the long version code, otherwise the int field; both are
     * turned into a string and parsed back to int.
     */
    public static int getVersionCode(Context activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Integer.parseInt(String.valueOf(getPackageInfo(activity).getLongVersionCode()));
        }
        return Integer.parseInt(String.valueOf(getPackageInfo(activity).versionCode));
    }

    /**
     * Returns null, after printing the stack trace, when the package manager cannot find this
     * app's own package.
     */
    public static PackageInfo getPackageInfo(Context activity){
        PackageManager pm = activity.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads a string from the manifest meta-data bundle. A missing name yields null from
     * Bundle.getString, while any exception, including a manifest with no meta-data bundle at all,
     * yields an empty string.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String string = bundle.getString(name);
            return string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



}
