package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK (an ad network that can't be had here): only its ad manager, whose version the
 * mediation's version report reads.
 */
public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
