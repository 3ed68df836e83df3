package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's revenue listener.
 */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
