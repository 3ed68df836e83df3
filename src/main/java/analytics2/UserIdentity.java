/*
 * Reads the stored user through SharedPrefs with the application context. Missing values come back
 * as "" for text and 0 for the long.
 */
package analytics2;

import app.core.SharedPrefs;
import strings.StringDecoder;

/**
 * The logged-in user, as {@link Analytics#onLoginSuccess} stores it: the uid (as a long and as text) and the token.
 */
public class UserIdentity {

    public static String getUid() {
        return getString(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * The long form is read separately from the text uid, so the two can differ if only one was
     * stored.
     */
    public static long getUidAsLong() {
        return SharedPrefs.getLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
    }

    public static String getToken() {
        return getString(StringDecoder.decode(new byte[]{}, ""));
    }

    private static String getString(String key) {
        return SharedPrefs.getString(AppContext.getContext(), key, "");
    }
}
