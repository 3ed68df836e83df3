package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.applovin.mediation.MaxError;

/**
 * Part of the AppLovin MAX stand-in: an ad loads when the device has a network connection, and fails to load
 * without one, as a real request would.
 */
class StandInNetwork {
    static MaxError loadError(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new MaxError(-1009, "No network connection");
        }
        return null;
    }
}
