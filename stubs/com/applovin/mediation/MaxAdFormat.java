package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad format: the formats the stand-in ads load as.
 */
public class MaxAdFormat {
    /**
     * MAX also has MREC, LEADER and NATIVE formats.
     */
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String displayName;

    private MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
