/*
 * Performs one-time setup of the app.ads SDK for the ad wrappers: each load logs the SDK version
 * and calls initOnce, which writes the app key into the package meta-data and then calls
 * AdSdk.init, only on the first call, guarded by the static initialized flag.
 */
package com.dorvanor.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.sdk.AdSdk;

public class SdkConfig {
    public static final String TAG = "san_sdk";

    public static boolean initialized = false;


    public static void initWithVersionLog(Context context, String appKey) {
        Log.e(TAG, "ver="+AdSdk.getSdkVersion());
        initOnce(context, appKey);
    }

    public static void initOnce(Context context, String appKey) {
        if (!initialized) {
            try {
                applyAppKey(context, appKey);
                AdSdk.init(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when setup threw, so a failed first attempt is not repeated by later loads,
            // and later app keys are ignored.
            initialized = true;
        }
    }


    /**
     * 修改 AndroidManifest meta-data 中的 com.san.APP_KEY
     */
    public static void applyAppKey(final Context context, final String appkey) {
        try {
            Log.e(TAG, appkey);
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Log.e(TAG, "before configuration: " + appInfo.metaData.getString("com.san.APP_KEY"));

                // The key goes into the meta-data Bundle of the ApplicationInfo returned above,
                // before AdSdk.init runs.
                appInfo.metaData.putString("com.san.APP_KEY", appkey);

                Log.e(TAG, "after configuration: " + appInfo.metaData.getString("com.san.APP_KEY"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
