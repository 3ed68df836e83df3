package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for the Fyber (Inneractive) SDK (an ad network that can't be had here): only the version getter that
 * the mediation's version report reads.
 */
public class InneractiveAdManager {
    /**
     * Fixed text here; the real Fyber SDK returns its version number.
     */
    public static String getVersion() {
        return "stand-in";
    }
}
