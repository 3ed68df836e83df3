/*
 * Application entry point. On process start it records itself in a static field, feeds activity
 * resume and pause events to an ActivityWatcher, then starts InstallReferrerTracker and
 * DorlebexBridgeWrapper with the app. The static UID and INVITE_CODE fields and the Gson accessor
 * are shared across the program.
 */
package com.velridex.coinvibe.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;

import app.dorlebex.AppState;
import app.dorlebex.DorlebexBridgeWrapper;

public class App extends Application {
    /**
     * Set in onCreate, so it is null for any code that runs before Application.onCreate.
     */
    public static App instance;
    public static String UID = "";
    public static String INVITE_CODE = "";
    private final ActivityWatcher activityWatcher = new DefaultActivityWatcher();

    public static Gson getGson() {
        return AppState.GSON;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the watcher and the two init calls, so they and anything they start can
        // already read it.
        instance = this;
        activityWatcher.attachApp(this);
        // Only resume and pause are forwarded; the other lifecycle hooks are left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityWatcher.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityWatcher.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Runs after the callbacks are registered, so activities opened from here on are seen by
        // the watcher.
        InstallReferrerTracker.getInstance().init(this);
        DorlebexBridgeWrapper.getInstance().init(this);
    }
}
