/*
 * Declares three activity hooks with empty bodies, so a subclass can override any of them and
 * inherit the rest unchanged.
 */
package com.velridex.coinvibe.android;

import android.app.Activity;

public class ActivityWatcher {
    public void attachApp(App app) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }
}
