/*
 * Immutable pair of strings set once in the constructor; each getter returns the value passed,
 * null included.
 */
package com.dorvanor.base.interaction;

/**
 * What the host SDK hands a plug-in to load an ad: the network's app id and the ad position.
 */
public class InteractionAdParam {
    private final String appId;
    private final String adPosition;

    public InteractionAdParam(String appId, String adPosition) {
        this.appId = appId;
        this.adPosition = adPosition;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdPosition() {
        return adPosition;
    }
}
