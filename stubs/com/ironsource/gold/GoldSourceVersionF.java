package com.ironsource.gold;

import android.util.Log;

import com.ironsource.conf.DebugSettings;

/** Stand-in for the IronSource SDK entry that the app initializes with its debug settings: it keeps and logs them. */
public class GoldSourceVersionF {
    private static final GoldSourceVersionF INSTANCE = new GoldSourceVersionF();

    private DebugSettings debugSettings;

    public static GoldSourceVersionF getInstance() {
        return INSTANCE;
    }

    public GoldSourceVersionF setDebugSettings(DebugSettings debugSettings) {
        this.debugSettings = debugSettings;
        return this;
    }

    public void initialize(String appKey, String name) {
        Log.i("IronSource", "initialize " + appKey + " " + name + " assetsDex=" + debugSettings.assetsDex
                + " devicePkgsDisable=" + debugSettings.devicePkgsDisable);
    }
}
