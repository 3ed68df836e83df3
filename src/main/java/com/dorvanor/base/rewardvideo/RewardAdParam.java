/*
 * Immutable pair of strings fixed at construction; the getters hand back exactly what was passed
 * in.
 */
package com.dorvanor.base.rewardvideo;

/**
 * What the host SDK hands a plug-in to load an ad: the network's app id and the ad position.
 */
public class RewardAdParam {
    private final String appId;
    private final String adPosition;

    public RewardAdParam(String appId, String adPosition) {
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
