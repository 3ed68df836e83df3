package analytics2;

import app.core.SharedPrefs;

/**
 * The analytics' prefs helper: {@link SharedPrefs} (with dpToPx), and the current time in seconds.
 */
public class AppUtils extends SharedPrefs {

    public static int getCurrentTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
