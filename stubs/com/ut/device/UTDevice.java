package com.ut.device;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the UT device-id SDK: the device's id is its ANDROID_ID. */
public class UTDevice {
    public static String getUtdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
