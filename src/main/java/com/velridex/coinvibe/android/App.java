package com.velridex.coinvibe.android;

import android.app.Application;

public class App extends Application {
    public static App instance;
    public static String UID;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
