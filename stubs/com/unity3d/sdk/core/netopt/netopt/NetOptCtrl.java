package com.unity3d.sdk.core.netopt.netopt;

import android.app.Activity;
import android.content.Intent;

import network.ConnectivityMonitor;

/**
 * Stand-in for the vendor's network-optimisation SDK: it keeps the option the game picks
 * and reports whether it is in use to the app's network-option monitor.
 */
public class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();
    private boolean used;

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void setNetOptConfig(String config, String packageUrl) {
    }

    public boolean isSuccessUsed() {
        return used;
    }

    public void netOptCtrl(int type) {
        used = type != 0;
        ConnectivityMonitor.getInstance().notifyConnectivityChanged(used);
    }
}
