package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not on Maven Central): one instance that keeps and logs the events it is given.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Events are only kept and logged here; real Firebase Analytics uploads them instead.
     */
    public void logEvent(String name, Bundle parameters) {
        events.add(name);
        params.add(parameters);
        Log.i("FirebaseAnalytics", name + " " + parameters);
    }
}
