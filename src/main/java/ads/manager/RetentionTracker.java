/*
 * Sends a one-time retention event to Firebase Analytics and a second tracker when a check runs 25
 * to 48 whole hours after the first check. The install time and a sent flag live in SharedPrefs,
 * so both survive restarts; init must be called first or logRetentionEvent does nothing.
 */
package ads.manager;

import android.text.format.DateUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AdjustTracker;
import ads.facade.SdkContextAccessor;
import app.core.SharedPrefs;
import strings.StringDecoder;

public class RetentionTracker {

    private final String TAG = StringDecoder.decode(new byte[] {}, "");

    public static RetentionTracker getInstance(){
        return instance;
    }
    private static final RetentionTracker instance = new RetentionTracker();

    private static String RETENTION_SENT_KEY = "";
    private static String INSTALL_TIME_KEY = "";

    private FirebaseAnalytics firebaseAnalytics = null;

    static{
        RETENTION_SENT_KEY = StringDecoder.decode(new byte[] {}, "");
        INSTALL_TIME_KEY = StringDecoder.decode(new byte[] {}, "");
    }

    private RetentionTracker() {}

    /**
     * Repeat calls keep the first Firebase instance.
     */
    public void init(){
        if (firebaseAnalytics == null) firebaseAnalytics = FirebaseAnalytics.getInstance(SdkContextAccessor.getApplication());
    }

    /**
     * Fires only when the hour count is 25 to 48 and the flag is unset; the flag is saved after
     * both logs, so the event is sent at most once. The very first check stores the install time
     * and returns 0, which fails the window.
     */
    public void logRetentionEvent() {

        if(firebaseAnalytics == null) return;

        if (getHoursSinceInstall() > 24 && getHoursSinceInstall() <= 48 && !SharedPrefs.getBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),RETENTION_SENT_KEY, false)) {
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""),null);
            AdjustTracker.trackSimpleEventLogged(StringDecoder.decode(new byte[] {}, ""));
            SharedPrefs.putBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),RETENTION_SENT_KEY, true);
        }
    }

    /**
     * Floors both timestamps to whole hours since the epoch before subtracting, so the result
     * counts hour boundaries crossed: install at 10:59 and now at 11:01 gives 1. With no stored
     * time, the call saves now and returns 0.
     */
    private int getHoursSinceInstall() {
        long installTime = SharedPrefs.getLong(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),INSTALL_TIME_KEY, 0L);
        long now = System.currentTimeMillis();
        int hourNow =   (int)(now / DateUtils.HOUR_IN_MILLIS);
        int hourInstall =   (int)(installTime / DateUtils.HOUR_IN_MILLIS);

        if (installTime == 0L) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
            SharedPrefs.putLong(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),INSTALL_TIME_KEY, now);
            return 0;
        }
        return hourNow - hourInstall;
    }
}
