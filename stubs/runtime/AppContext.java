package runtime;

import android.content.Context;

/**
 * Stand-in for the ad SDK's context holder (an outside ad service).
 */
public class AppContext {
    private static Context context;

    public static void attach(Context appContext) {
        if (appContext != null) {
            context = appContext.getApplicationContext();
        }
    }
}
