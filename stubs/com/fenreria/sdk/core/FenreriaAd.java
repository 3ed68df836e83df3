// Stand-in for the Fenreria ad SDK: the ad an event is about, called members only.
package com.fenreria.sdk.core;

public class FenreriaAd {
    private final String unitId;

    public FenreriaAd(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
