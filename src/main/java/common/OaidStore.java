package common;

import com.dorlebex.sdk.api.structure.a_2;

import app.core.SharedPrefs;

/** Keeps the advertising id across starts, in the app's prefs. */
public class OaidStore {
    private static final String KEY_OAID = "oaid";

    public static String getOaid() {
        return SharedPrefs.getString2(a_2.getContext(), KEY_OAID, "");
    }

    public static void setOaid(String oaid) {
        SharedPrefs.putString2(a_2.getContext(), KEY_OAID, oaid);
    }
}
