// Stand-in for the Maticoo ad SDK: starts for an app key (reported on the main thread) and follows the
// resumed activity.
package com.maticoo.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.utils.error.InternalError;

public class MaticooAds {
    private static boolean initialized;
    private static Activity resumedActivity;

    public static void init(InitConfiguration configuration, InitCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(configuration.getAppKey())) {
            handler.post(() -> callback.onError(new InternalError(1, "no app key")));
            return;
        }
        initialized = true;
        handler.post(callback::onSuccess);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
