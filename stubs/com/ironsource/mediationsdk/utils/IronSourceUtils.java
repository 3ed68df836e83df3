package com.ironsource.mediationsdk.utils;

/**
 * Stand-in for the ironSource SDK's utilities (an ad network that can't be had here): only the version getter
 * that the mediation's version report reads.
 */
public class IronSourceUtils {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
