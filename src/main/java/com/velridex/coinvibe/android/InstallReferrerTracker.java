/*
 * Reads the install referrer through the Play Install Referrer client. A non-empty referrer is
 * handled once: its known query parameters are reported as an event, it is stored in shared
 * preferences, and it is handed to a one-shot callback in AppState. The listener created by init
 * reads the referrer after a successful setup and then ends the connection. On a disconnect the
 * listener calls init again, first immediately and later through a delayed Handler post. The retry
 * count and the handled flag are static, so they carry across every init call.
 */
package com.velridex.coinvibe.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.device.ActionTimer;
import app.core.SharedPrefs;
import app.dorlebex.AppState;
import strings.StringDecoder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallReferrerTracker {

    /**
     * Public and not final; only trackReferrerParams logs with it, and the other log calls build
     * their own decoded tags.
     */
    public static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static class SingletonHolder {
        private static final InstallReferrerTracker INSTANCE = new InstallReferrerTracker();
    }

    public static InstallReferrerTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private InstallReferrerTracker() {
    }

    private InstallReferrerClient referrerClient;
    /**
     * Once set, later disconnects skip immediate reconnects and take the delayed path.
     */
    private static boolean referrerHandled = false;
    /**
     * Only ever incremented and static, so the 100 and 120 limits apply for the life of the
     * process.
     */
    private static int retryCount = 0;
    private Runnable runnable = null;
    /**
     * Built with the no-argument constructor during class initialisation, so it binds to the
     * Looper of the thread that first loads this class; that thread must have one, or the
     * constructor throws.
     */
    private final static Handler handler = new Handler();


    public void init(Context context) {
        if (context.isRestricted())
            return;
        // A new client replaces the field on every call, including each retry.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            // A referrer counts only when at least one of the two timestamps is
                            // positive; with both zero it is ignored and the flag stays false.
                            if (response.getInstallBeginTimestampSeconds() > 0 || response.getReferrerClickTimestampSeconds() > 0) {
                                String referrer = response.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                                if (!TextUtils.isEmpty(referrer)) {
                                    handleReferrer(context.getApplicationContext(), referrer);
                                    // Set only after handleReferrer returns; if it throws, the
                                    // catch below leaves the flag false, so disconnects keep
                                    // reconnecting immediately.
                                    referrerHandled = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available in the current Play Store app.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                }
                // Runs for every response code, including ones the switch does not list, so each
                // setup attempt ends its connection.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }


            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                /*
                 * While no referrer has been handled, reconnect right away up to 100 times.
                 * Otherwise retry every three minutes until 120 attempts are reached.
                 */
                if (!referrerHandled && retryCount < 100) {
                    retryCount++;
                    init(context.getApplicationContext());
                } else {
                    retryCount++;
                    if (retryCount >= 120) {
                        if (runnable != null) { // if referrer request task is scheduled kill it
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return; // stop retrying
                    }
                    // The runnable is built once and reused, so removeCallbacks at the limit
                    // removes every pending post of it.
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    handler.postDelayed(runnable, 180000); // retry after three minutes
                }
            }
        });
    }

    private void handleReferrer(Context context, String referrer) {
        // Parameters are read from the full referrer before it is cut for storage.
        trackReferrerParams(context, referrer);
        // Example: a 1500-character referrer is stored and passed to the callback as its first
        // 1024 characters; one of 1024 or fewer is kept whole.
        if (referrer.length() > 1024) {// dont persist referrers longer than this
            referrer = referrer.substring(0, 1024);
        }
        SharedPrefs.putString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        // Clearing the callback after use means it fires at most once per assignment.
        if (AppState.resultCallback != null) {
            AppState.resultCallback.onResult(referrer);
            AppState.resultCallback = null;
        }
    }

    /**
     * Collects the known query parameters of the referrer, logs them and reports them as an event
     *
     * @param context  context used for reporting
     * @param referrer query string of referrer
     */
    private void trackReferrerParams(Context context, String referrer) {
        // The referrer is appended to a fixed decoded prefix before parsing, and the lookups below
        // read parameters from the combined Uri.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + referrer);
        // Only these five names are looked up; other parameters are left out of the log and the
        // event.
        List<String> queryParamNames = Arrays.asList(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // Keeps the list's order for log lines and event entries; if no name matches, the event is
        // still logged with an empty map.
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : queryParamNames) {
            putQueryParam(uri, name, params);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }
        ActionTimer.logEvent(context, StringDecoder.decode(new byte[]{}, ""), params);
    }

    private void putQueryParam(Uri uri, String name, Map<String, String> params) {
        // Absent names give null, and TextUtils.isEmpty rejects null and empty values alike.
        String value = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }
}
