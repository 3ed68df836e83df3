package com.san.bridge;

import android.content.Context;

/**
 * Stand-in for the ad SDK's bridge entry (an outside ad service): keeps the application context
 * and the hold duration it is started with.
 */
public class BridgeManager {
    private static Context context;
    private static String holdDuration;

    public static void initialize(Context appContext, String duration) {
        context = appContext == null ? null : appContext.getApplicationContext();
        holdDuration = duration;
    }
}
