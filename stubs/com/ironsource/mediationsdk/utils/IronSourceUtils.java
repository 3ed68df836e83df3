package com.ironsource.mediationsdk.utils;

/** Stand-in for the IronSource SDK's utilities: reports the stand-in's version. */
public class IronSourceUtils {
    /**
     * Fixed text here; the real IronSource SDK returns its version number.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
