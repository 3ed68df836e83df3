package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (an ad network that can't be had here): only the version getter that the
 * mediation's version report reads.
 */
public class AdColony {
    public static String getSDKVersion() {
        // Returns a fixed string, unlike AdColony, which returns its SDK version.
        return "stand-in";
    }
}
