/*
 * Receives billing results: restore completion, purchase data with its currency, raw purchase
 * JSON, or a response code on a service error.
 */
package com.dorlebex.sdk.api.structure.platforms;

public interface BillingEventListener {

    void onAllPurchasesRestored();

    void onPurchaseData(String currency, String purchaseData);

    void onServiceError(int responseCode);

    void onPurchaseJson(String purchaseJson);
}
