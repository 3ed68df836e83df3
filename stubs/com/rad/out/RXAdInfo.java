// Stand-in for the RX reward-video SDK: the ad an event is about, called members only.
package com.rad.out;

public class RXAdInfo {
    private final String unitId;

    public RXAdInfo(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
