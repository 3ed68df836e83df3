/*
 * Reads and writes a single string under one prefs key through SharedPrefs, using the application
 * context from AppHelper, which must already be set.
 */
package common;

import com.dorlebex.sdk.api.structure.AppHelper;

import app.core.SharedPrefs;

/** Keeps the advertising id across starts, in the app's prefs. */
public class OaidStore {
    private static final String KEY_OAID = "oaid";

    public static String getOaid() {
        // Returns the given default when nothing has been stored yet.
        return SharedPrefs.getString(AppHelper.getContext(), KEY_OAID, "");
    }

    public static void setOaid(String oaid) {
        SharedPrefs.putString(AppHelper.getContext(), KEY_OAID, oaid);
    }
}
