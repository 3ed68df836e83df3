package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK (an ad network that can't be had here): only the version getter that the
 * mediation's version report reads.
 */
public class UnityAds {
    public static String getVersion() {
        // Fixed text, whereas Unity Ads returns its SDK version.
        return "stand-in";
    }
}
