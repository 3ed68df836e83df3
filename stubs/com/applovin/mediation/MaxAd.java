package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's loaded ad (an ad service that can't be had here): the unit and format it was
 * loaded for. No ad network stands behind it, so it names none and has earned no revenue.
 */
public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * Always empty here, whereas MAX gives the name of the network that served the ad.
     */
    public String getNetworkName() {
        return "";
    }

    public String getNetworkPlacement() {
        return "";
    }

    public double getRevenue() {
        return 0;
    }
}
