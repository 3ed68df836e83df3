/*
 * Holds process-wide state in static fields: the current Activity and its class, two result
 * callbacks, a shared Gson instance and a set of key names. The setters only store their argument,
 * so later readers see whatever was set last, and a field stays null until its setter runs.
 */
package app.dorlebex;

import android.app.Activity;

import app.callback.ResultCallback;
import strings.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppState {

    public static ResultCallback resultCallback;
    public static ResultCallback networkCallback;
    public static Activity activity;

    /**
     * Names for stored values such as IDs, tokens and install info; the strings come from
     * StringDecoder when the class loads.
     */
    public static final String facebookUidKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTypeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firstInstallKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static final String emptyKey = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_UID = StringDecoder.decode(new byte[]{}, "");
    public static final String reportErrorKey = StringDecoder.decode(new byte[]{}, "");
    public static final String fenreriaDayTimeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String fenreriaVideoCountKey = StringDecoder.decode(new byte[]{}, "");
    public static Class activityClass = null;
    /**
     * A single Gson instance with default settings, shared by all callers.
     */
    public static Gson GSON = new GsonBuilder().create();

    public static void setActivity(Activity activity) {
        // Stores the Activity itself, which keeps it reachable for as long as this field holds it.
        AppState.activity = activity;
        // Calls getClass on the argument, so passing null throws a NullPointerException after
        // activity has already been set to null.
        AppState.activityClass = activity.getClass();
    }

    public static void setResultCallback(ResultCallback resultCallback) {
        AppState.resultCallback = resultCallback;
    }

    public static void setNetworkCallback(ResultCallback networkCallback) {
        AppState.networkCallback = networkCallback;
    }
}
