package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Adjust SDK (attribution service; not on Maven Central): keeps and logs the events it is given.
 * The attribution service's answer comes in through {@link #attributionChanged}, which hands it to the config's listener.
 */
public class Adjust {
    public static final List<AdjustEvent> events = new ArrayList<>();
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        // Only keeps the config, whereas Adjust's onCreate also starts the SDK.
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        // The event is only kept and logged here, whereas Adjust sends tracked events to its
        // servers.
        events.add(event);
        Log.i("Adjust", event.eventToken + " " + event.revenue + " " + event.currency + " " + event.orderId);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return attribution == null ? null : attribution.adid;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    /** The attribution service answered: keep the attribution and tell the config's listener. */
    public static void attributionChanged(AdjustAttribution changed) {
        attribution = changed;
        if (config != null && config.listener != null) {
            config.listener.onAttributionChanged(changed);
        }
    }
}
