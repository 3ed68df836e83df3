package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's ad manager: only the version getter.
 */
public class TTAdManager {
    public String getSDKVersion() {
        // Fixed; Pangle returns its SDK version.
        return "stand-in";
    }
}
