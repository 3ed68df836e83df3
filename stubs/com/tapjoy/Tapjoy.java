package com.tapjoy;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK (a service that can't be had here): connecting with an SDK key succeeds,
 * without one it fails; placements of a connected SDK load their content when requested.
 */
public class Tapjoy {
    private static boolean connected;
    static String userId;

    public static void connect(Activity activity, String sdkKey, Hashtable<String, String> connectFlags, TJConnectListener listener) {
        // Any non-empty key connects at once; the real SDK checks it with Tapjoy's servers first.
        connected = !TextUtils.isEmpty(sdkKey);
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static String getVersion() {
        return "stand-in";
    }
}
