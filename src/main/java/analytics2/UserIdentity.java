package analytics2;

import app.core.SharedPrefs;
import strings.StringDecoder;

/**
 * The logged-in user, as {@link Analytics#onLoginSuccess} stores it: the uid (as a long and as text) and the token.
 * While the pref keys are hidden they are one key, which may hold a value of another type: that reads as none.
 */
public class UserIdentity {

    public static String getUid() {
        return getString(StringDecoder.decode(new byte[]{}, ""));
    }

    public static long getStoredLong() {
        try {
            return SharedPrefs.getLong2(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public static String getStoredString() {
        return getString(StringDecoder.decode(new byte[]{}, ""));
    }

    private static String getString(String key) {
        try {
            return SharedPrefs.getString2(AppContext.getContext(), key, "");
        } catch (ClassCastException e) {
            return "";
        }
    }
}
