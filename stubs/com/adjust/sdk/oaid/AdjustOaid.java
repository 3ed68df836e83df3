package com.adjust.sdk.oaid;

import android.content.Context;

/** Stand-in for Adjust's OAID plug-in: there is no OAID service on this device, so it reads none. */
public class AdjustOaid {

    /**
     * Does nothing here, whereas Adjust's plug-in reads the device's OAID.
     */
    public static void readOaid(Context context) {
    }
}
