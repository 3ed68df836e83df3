// Stand-in for the Fenreria ad SDK: starts for an app key and reports it on the main thread.
package com.fenreria.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FenreRiaSdk {
    private static boolean initialized;

    public static void initialize(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (TextUtils.isEmpty(configuration.appKey)) {
            return;
        }
        initialized = true;
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
