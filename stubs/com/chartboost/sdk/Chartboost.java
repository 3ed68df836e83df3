package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK (an ad network that can't be had here): only the version getter that the
 * mediation's version report reads.
 */
public class Chartboost {
    public static String getSDKVersion() {
        // Fixed; Chartboost returns its SDK version.
        return "stand-in";
    }
}
