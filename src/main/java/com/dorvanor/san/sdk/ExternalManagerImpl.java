package com.dorvanor.san.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.dorvanor.base.IAdExternalManager;

import app.sdk.AdSdk;

@Keep
public class ExternalManagerImpl implements IAdExternalManager {


    @Override
    public void requestPermissionIfNecessary(Context context) {

    }

    @Keep
    @Override
    public String getSDKVersion() {
        // The version string is the value of AdSdk.getSdkVersion(), the same value SdkConfig
        // logs as "ver=".
        return AdSdk.getSdkVersion();
    }
}
