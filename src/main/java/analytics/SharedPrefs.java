/*
 * Static helpers over one private SharedPreferences file, plus JSONObject setters that never
 * throw. Writes use a lazily cached preferences instance and commit synchronously; reads with a
 * context go to app.core.SharedPrefs. A null context makes a write do nothing and a read return
 * the given default.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import strings.StringDecoder;

@SuppressLint("ApplySharedPref")
public class SharedPrefs {

    /**
     * Opened on the first write and reused; the contexts of later calls do not reopen it.
     */
    private static SharedPreferences prefs;

    /**
     * Synchronized so concurrent first calls open the file once. The file name is the package name
     * plus a decoded suffix.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        // commit writes synchronously and returns whether it succeeded; that result is discarded
        // here.
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int preDefValue) {
        if (context == null) {
            return preDefValue;
        }
        // Reads go to app.core.SharedPrefs rather than through the cached prefs field.
        return app.core.SharedPrefs.getInt(context, key, preDefValue);
    }

    public static float getFloat(Context context, String key, float preDefValue) {
        if (context == null) {
            return preDefValue;
        }
        return app.core.SharedPrefs.getFloat(context, key, preDefValue);
    }

    public static long getLong(Context context, String key, long preDefValue) {
        if (context == null) {
            return preDefValue;
        }
        return app.core.SharedPrefs.getLong(context, key, preDefValue);
    }

    public static String getString(Context context, String key, String preDefValue) {
        if (context == null) {
            return preDefValue;
        }
        return app.core.SharedPrefs.getString(context, key, preDefValue);
    }

    /**
     * The boxed Boolean lets a null default pass straight through when context is null.
     */
    public static Boolean getBoolean(Context context, String key, Boolean preDefValue) {
        if (context == null) {
            return preDefValue;
        }
        return app.core.SharedPrefs.getBoolean(context, key, preDefValue);
    }

    // 是否为debug版本
    public static boolean isDebug(Context context) {
        // Tests the debuggable flag of the app's ApplicationInfo; unlike the other helpers, a null
        // context throws.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /*---------------------------JSON工具 ------------------------------------*/

    public static void putJsonObject(JSONObject jsonObject, String key, Object value) {
        try {
            // JSONObject rejects NaN with a JSONException, so returning before put leaves the key
            // unset and any existing value under it unchanged.
            if (value instanceof Double && ((Double) value).isNaN()) {
                return;
            }
            // A null value removes the key in Android's JSONObject; failures such as an infinite
            // number or a null key are caught below.
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonBoolean(JSONObject jsonObject, String key, boolean value) {
        // Only a null key or a null jsonObject makes this put fail; the exception is caught and
        // printed.
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonDouble(JSONObject jsonObject, String key, Double value) {
        // Unlike putJsonObject, NaN and infinite values are not filtered: put throws, the
        // exception is printed and the key stays unset. A null Double removes the key.
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
