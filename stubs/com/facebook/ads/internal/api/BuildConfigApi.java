package com.facebook.ads.internal.api;

import android.content.Context;

/**
 * Stand-in for the Meta Audience Network SDK's build info (an ad network that can't be had here): only the
 * version getter that the mediation's version report reads.
 */
public class BuildConfigApi {
    public static String getVersionName(Context context) {
        // Fixed; Audience Network returns its version.
        return "stand-in";
    }
}
