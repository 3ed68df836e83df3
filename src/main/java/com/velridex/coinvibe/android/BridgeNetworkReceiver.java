/*
 * Listens for connectivity broadcasts and passes the result of PackageUtils.isNetworkAvailable, as
 * text, to AppState.networkCallback whenever one is set.
 */
package com.velridex.coinvibe.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.device.PackageUtils;
import app.dorlebex.AppState;

public class BridgeNetworkReceiver extends BroadcastReceiver {

    /**
     * Registers itself in the constructor, so creating an instance is enough to start receiving;
     * each new instance adds one more registration.
     */
    public BridgeNetworkReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked on every broadcast, so a callback set later still receives the next change.
        if (AppState.networkCallback != null) {
            AppState.networkCallback.onResult(String.valueOf(PackageUtils.isNetworkAvailable(context)));
        }
    }
}
