package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's app-events logger (a service that can't be had here):
 * it keeps and logs each event it is given.
 */
public class AppEventsLogger {
    /**
     * Not in Facebook's logger, which sends events rather than keeping them.
     */
    public final List<String> events = new ArrayList<>();

    public AppEventsLogger(Context context) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(eventName);
        Log.i("FacebookAppEvents", eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(eventName);
        Log.i("FacebookAppEvents", eventName + " " + valueToSum + " " + parameters);
    }
}
