package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play Billing client and the store behind it (a billing service that can't be had
 * here). It answers unpaid: it knows only the products a test hands it (addProduct), and a purchase flow
 * ends with BILLING_UNAVAILABLE unless a test's own call (setNextPurchaseResult) sets its result. Purchases
 * it records are unsigned. Answers come at once, on the caller's thread.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final int PURCHASED = 1;

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private static int nextResponseCode = BillingResponseCode.BILLING_UNAVAILABLE;
    private static int nextPurchaseState;
    private static int purchaseCount;

    /** Puts a product in the store. */
    public static synchronized void addProduct(SkuDetails details) {
        products.put(details.getSku(), details);
    }

    /** Sets how the next purchase flow ends: its answer code, and the state of the purchase if it is OK. */
    public static synchronized void setNextPurchaseResult(int responseCode, int purchaseState) {
        nextResponseCode = responseCode;
        nextPurchaseState = purchaseState;
    }

    /** Empties the store. */
    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        nextResponseCode = BillingResponseCode.BILLING_UNAVAILABLE;
        nextPurchaseState = 0;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds with no listener and without pending-purchase support, whereas Play Billing
         * throws in either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /**
     * No service is connected: success is reported at once on the calling thread, so
     * onBillingServiceDisconnected is never called here.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every feature is reported as supported here, whereas Play Billing answers per feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    /**
     * Answers at once on the caller's thread, and ids not in the store are left out.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                if (products.containsKey(sku)) {
                    found.add(products.get(sku));
                }
            }
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
    }

    /**
     * Unlike Play Billing, no purchase screen is shown: the result set earlier ends the flow at
     * once, goes to the listener and is also returned, and then the next result resets to
     * BILLING_UNAVAILABLE.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code;
        List<Purchase> bought = null;
        synchronized (BillingClient.class) {
            SkuDetails details = params.skuDetails;
            code = details != null && products.containsKey(details.getSku())
                    ? nextResponseCode : BillingResponseCode.ITEM_UNAVAILABLE;
            if (code == BillingResponseCode.OK) {
                purchaseCount++;
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderId", nextPurchaseState == PURCHASED ? "order-" + purchaseCount : "");
                    json.put("productId", details.getSku());
                    json.put("purchaseToken", "token-" + purchaseCount);
                    json.put("purchaseState", nextPurchaseState);
                    json.put("acknowledged", false);
                    json.put("accountId", params.accountId);
                    purchases.put(json.getString("purchaseToken"), json);
                    bought = new ArrayList<>();
                    // The signature is empty, so purchases here carry no Play signature.
                    bought.add(new Purchase(json.toString(), ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            nextResponseCode = BillingResponseCode.BILLING_UNAVAILABLE;
            nextPurchaseState = 0;
        }
        Log.d(TAG, "purchase flow " + code);
        BillingResult billingResult = result(code);
        if (listener != null) {
            listener.onPurchasesUpdated(billingResult, bought);
        }
        return billingResult;
    }

    /** Marks an owned, purchased item as used up; it is then no longer owned. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            JSONObject json = purchases.get(params.purchaseToken);
            if (json != null && json.optInt("purchaseState") == PURCHASED && !json.optBoolean("consumed")) {
                putQuietly(json, "consumed", true);
                code = BillingResponseCode.OK;
            }
        }
        responseListener.onConsumeResponse(result(code), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            JSONObject json = purchases.get(params.purchaseToken);
            if (json != null && json.optInt("purchaseState") == PURCHASED && !json.optBoolean("consumed")) {
                putQuietly(json, "acknowledged", true);
                code = BillingResponseCode.OK;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(result(code));
    }

    /** The purchases owned now (not consumed). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (JSONObject json : purchases.values()) {
                if (!json.optBoolean("consumed")) {
                    owned.add(toPurchase(json));
                }
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), owned);
    }

    /** Every purchase ever made, consumed ones included. */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (JSONObject json : purchases.values()) {
                records.add(new PurchaseHistoryRecord(json.toString(), ""));
            }
        }
        responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records);
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putQuietly(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
