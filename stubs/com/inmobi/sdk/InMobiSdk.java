package com.inmobi.sdk;

/**
 * Stand-in for the InMobi SDK (an ad network that can't be had here): only the version getter that the
 * mediation's version report reads.
 */
public class InMobiSdk {
    /**
     * Fixed text here; the real InMobi SDK returns its version number.
     */
    public static String getVersion() {
        return "stand-in";
    }
}
