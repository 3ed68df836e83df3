/*
 * Static accessors that hand facade code the SDK helper's test-mode flag, handler, application,
 * current activity and app events logger, plus a check on whether the app is debuggable.
 */
package ads.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.facebook.appevents.AppEventsLogger;

public class SdkContextAccessor {

    public static boolean isTestMode() {
        return com.dorlebex.sdk.api.structure.AppHelper.isTestMode();
    }
    public static Handler getHandler() {
        return com.dorlebex.sdk.api.structure.AppHelper.getHandler();
    }
    public static Application getApplication() {
        return com.dorlebex.sdk.api.structure.AppHelper.getApplication();
    }
    public static Activity getCurrentActivity() {
        return com.dorlebex.sdk.api.structure.AppHelper.getCurrentActivity();
    }
    /**
     * True when the installed app's ApplicationInfo has FLAG_DEBUGGABLE set, which is usually the
     * case for a debug build.
     */
    public static boolean isDebug(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static AppEventsLogger getAnalyticsLogger() {
        return com.dorlebex.sdk.api.structure.AppHelper.getAppEventsLogger();
    }
}
