/*
 * Immutable pair of strings fixed in the constructor; the getters return exactly what was passed,
 * null included.
 */
package com.dorvanor.base.banner;

/**
 * What the host SDK hands a plug-in to load an ad: the network's app id and the ad position.
 */
public class BannerAdParam {
    private final String appId;
    private final String adPosition;

    public BannerAdParam(String appId, String adPosition) {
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
