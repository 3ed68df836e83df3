package com.android.billingclient.api;

/** Stand-in for Google Play Billing (not to be had here): callback of the store stand-in BillingClient. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
