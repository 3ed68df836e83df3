/*
 * Holds process-wide state set by init: the Application, a test-mode flag and whether the app is
 * debuggable. init also switches DebugLog output to match.
 */
package app.core;

import android.app.Application;

public class AppContext {
    private static Application application;
    private static boolean testMode;
    private static boolean debuggable;

    public static void init(Application app, boolean isTestMode) {
        application = app;
        testMode = isTestMode;
        // Bit test: when FLAG_DEBUGGABLE is set in flags the masked value is nonzero and
        // debuggable becomes true; otherwise it stays false.
        debuggable = (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        DebugLog.setDebugEnabled(debuggable);
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static Application getApplication() {
        return application;
    }
}
