/*
 * Static holder shared across the SDK: the app stores its Application once at start and keeps the
 * current Activity up to date, and other code reads them along with a main-thread Handler and an
 * events logger. Everything except the Handler is null or false until it is set.
 */
package com.dorlebex.sdk.api.structure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;

/**
 * The SDK's context holder: the application, the current activity, the main handler,
 * the Facebook app-events logger and the test-mode flag.
 */
public class AppHelper {
    /**
     * Created at class load on the main looper, so anything posted to it runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application application;
    private static Activity currentActivity;
    private static AppEventsLogger logger;
    private static boolean testMode;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Unlike setApplication, this also derives the test flag and creates the logger; it must run
     * before isTestMode or getAppEventsLogger is read.
     */
    public static void initContext(Application app) {
        application = app;
        // True only when the build is marked debuggable.
        testMode = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logger = new AppEventsLogger(app);
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the same object as getApplication, typed as a Context.
     */
    public static Context getContext() {
        return application;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * May be null; it holds only the last value passed to setCurrentActivity.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static AppEventsLogger getAppEventsLogger() {
        return logger;
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
