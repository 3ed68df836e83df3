package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing (not to be had here): callback of the store stand-in BillingClient. */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
