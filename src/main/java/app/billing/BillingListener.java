/*
 * Callbacks through which BillingManager reports service errors, purchase results, purchase data
 * or JSON, and finished product queries to the app.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface BillingListener {
    public void onServiceError(int errorCode);
    public void onPurchaseResult(BillingResult result, Purchase purchase, String signature);
    public void onPurchaseData(String data, String signature);
    public void onPurchaseJson(String purchaseJson);
    public void onAllPurchasesRestored();

}
