/*
 * Wraps a Play Billing BillingClient for one Activity: it connects on construction, caches
 * SkuDetails fetched by querySkus, launches purchase flows from that cache, and settles purchases
 * by acknowledging subscriptions or consuming everything else, reporting each step to a
 * PurchaseListener. Purchases arrive through onPurchasesUpdated, both from the billing UI and from
 * queryPurchases or queryPurchaseHistory, which replay restored purchases through the same path
 * via onQueryPurchases. Work that needs a connection goes through executeWhenConnected, which runs
 * it at once or reconnects first. The skuDetails map is the lock for the cache; connected and
 * setupResponseCode are written only in startConnection's callbacks.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ap.IntentData;
import app.core.DebugLog;
import strings.StringDecoder;

public class BillingClientWrapper implements PurchasesUpdatedListener {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, "");
    /**
     * Sentinel held by setupResponseCode until the first setup result arrives, so isSetupOk stays
     * false until then.
     */
    public static final int NO_STATE = -1;

    /**
     * Purchases settled in the acknowledge and consume callbacks; onQueryPurchases clears it
     * before replaying restored purchases.
     */
    private final Set<Purchase> handledPurchases = new HashSet<>();
    /**
     * SkuDetails keyed by sku, filled only by querySkus; the map itself is the monitor, so lookups
     * never see the fill loop half done.
     */
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private int setupResponseCode = NO_STATE;
    private BillingClient billingClient;
    private final Activity mActivity;


    /**
     * Skus registered by querySkus, split by type; subscriptionSkus is the fallback isSubscription
     * uses when a sku has no cached details.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subscriptionSkus = new ArraySet<>();
    /**
     * Created on the first consumeToken call; tokens are never removed, so consumeToken sends each
     * token to the client at most once per wrapper.
     */
    private Set<String> requestedSkus;//多次消耗同一个商品时使用，防止多次请求同一个商品

    /**
     * Builds the client with pending purchases enabled and this object as its purchases listener,
     * then starts connecting; onConnected fires only if setup returns OK.
     */
    public BillingClientWrapper(Activity activity, PurchaseListener listener) {
        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        this.mActivity = activity;
        this.listener = listener;
        // setListener(this) routes every purchase result from the billing UI into
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this.mActivity).enablePendingPurchases().setListener(this).build();

        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        startConnection(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected();
                }
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        });
    }

    boolean isSetupOk() {
        // True only after a successful setup has been stored; launchBillingFlow refuses to start
        // before that.
        return setupResponseCode == BillingClient.BillingResponseCode.OK;
    }

    public String getPrice(final String sku) {
        // Returns an empty string when the sku has no cached details, so querySkus must have
        // completed for it first.
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                SkuDetails skuDetail = skuDetails.get(sku);
                if(skuDetail != null) return skuDetail.getPrice();
            }

            return "";
        }
    }

    public String getOriginalPrice(final String sku) {
        synchronized (skuDetails) {
            // Same result as getPrice's lookup without containsKey: a missing key gives null from
            // get and thus an empty string.
            SkuDetails skuDetail = skuDetails.get(sku);
            return skuDetail != null ? skuDetail.getOriginalPrice() : "";
        }
    }

    public String getDescription(final String sku) {
        // Like getPrice but returns gW of the cached details, or an empty string when none are
        // cached.
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                SkuDetails skuDetail = skuDetails.get(sku);
                if(skuDetail != null) return skuDetail.gW();
            }

            return "";
        }
    }

    public SkuDetails getSkuDetails(final String sku){
        // Returns null when the sku has not been cached by querySkus.
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                return skuDetails.get(sku);
            }

            return null;
        }
    }

    public long getPriceMicros(final String sku) {
        // Returns 0 for an uncached sku or a null entry, otherwise gS of the cached details.
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                SkuDetails skuDetail = skuDetails.get(sku);
                long priceMicros = 0L;
                if(skuDetail != null) priceMicros = skuDetail.gS();
                return priceMicros;
            }

            return 0L;
        }
    }

    public String getTitle(final String sku) {
        // Like getDescription but returns gX of the cached details.
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                SkuDetails skuDetail = skuDetails.get(sku);
                if(skuDetail != null) return skuDetail.gX();
            }

            return "";
        }
    }

    // Handles the new purchase
    @Override
    public void onPurchasesUpdated(BillingResult responseCode, @Nullable List<Purchase> purchases) {

        // The raw code goes to the listener before any branching, so the listener also learns of
        // cancellations and errors.
        final int code = responseCode.getResponseCode();
        listener.onResponseCode(code);
        // Only OK with a non-null list leads to handling; OK with a null list falls to the last
        // branch and is just logged.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }

        else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 用户取消
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
            // A cancellation also shows a short toast on the wrapper's activity.
            Toast.makeText(mActivity, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
        else {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + code + responseCode.getDebugMessage());
        }
    }

    public boolean isPurchased(String sku) {
        // Delegates to purchaseSku with no old sku or proration mode, so it starts a purchase flow
        // and returns whether that launch succeeded, not whether the sku is owned.
        return purchaseSku(sku, "", "");
    }

    //购买时调用
    public boolean purchaseSku(String sku, String oldSku, String prorationMode) {
        // Returns false when the sku has no cached details; the flow is launched while the
        // skuDetails lock is held.
        synchronized (skuDetails) {
            if (!skuDetails.containsKey(sku)) {
                return false;
            }

            return launchBillingFlow(skuDetails.get(sku), oldSku, prorationMode);
        }
    }

    public boolean purchaseDetails(SkuDetails skuDetails) {
        // Skips the cache and launches a plain flow for details the caller already holds.
        return launchBillingFlow(skuDetails, "", "");
    }

    /**
     * Returns false without touching the client until setup has succeeded.
     */
    public boolean launchBillingFlow(SkuDetails skuDetails, String oldSku, String prorationMode) {
        if(!isSetupOk()) return false;

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + oldSku + StringDecoder.decode(new byte[]{}, "") + prorationMode);
        BillingFlowParams billingFlowParams;
        // The variant with bH and bI is built only when both oldSku and prorationMode are
        // non-empty; if either is empty, a plain purchase flow is used.
        if(!TextUtils.isEmpty(oldSku) && !TextUtils.isEmpty(prorationMode))
            billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).bH(oldSku).bI(prorationMode).build();
        else
            billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

        // The boolean reports only whether the flow launched; the purchase outcome arrives later
        // in onPurchasesUpdated.
        return billingClient.launchBillingFlow(mActivity, billingFlowParams).getResponseCode() == BillingClient.BillingResponseCode.OK;//Google收据界面在此弹出
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * Call last: once a ready client is closed, billingClient is null and every later operation
     * depends on it.
     */
    public void destroy() {
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));

        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void querySkus(String purchaseType, List<String> skus, SkuDetailsResponseListener detailsResponseListener) {
        // Skus go to inAppSkus when purchaseType equals the decoded constant, else to
        // subscriptionSkus, before the query runs, so isSubscription can classify them even if the
        // query fails.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), purchaseType))
            inAppSkus.addAll(skus);
        else
            subscriptionSkus.addAll(skus);

        // The query waits for a connection; if reconnecting does not return OK, the runnable never
        // runs and detailsResponseListener is never called.
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder  params = SkuDetailsParams.newBuilder();
                params.setSkusList(skus).setType(purchaseType);

                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null) {
                            synchronized (skuDetails) {
                                // A later result for the same sku overwrites the earlier cached
                                // entry.
                                for (SkuDetails details : skuDetailsList) {
                                    DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + details);
                                    skuDetails.put(details.getSku(), details);//put sku data to cache for checking
                                }
                            }
                        }
                        // Called for every response, including failures and null lists, after any
                        // cache update.
                        detailsResponseListener.onSkuDetailsResponse(responseCode, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * Deduplicates by token: a repeated token returns at once with no consume call and no
     * onConsumed callback. The token is recorded before the consume is scheduled, so a consume
     * that fails or never runs still blocks later calls with that token.
     */
    public void consumeToken(final String token, String payload) {
        if(requestedSkus == null) {
            requestedSkus = new HashSet<>();
        } else {
            if(requestedSkus.contains(token)) {
                DebugLog.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
        }

        requestedSkus.add(token);

        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
                // Reports every consume result, success or not, with the token from the response;
                // the outer listener must be qualified because the local variable shadows it.
                BillingClientWrapper.this.listener.onConsumed(purchaseToken, responseCode.getResponseCode());
            }
        };

        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder params = ConsumeParams.newBuilder();
                params.setPurchaseToken(token);
                billingClient.consumeAsync(params.build(), listener);

            }
        });

    }

    public int getSetupResponseCode(){
        return setupResponseCode;
    }

    /**
     * Builds an IntentData from the first sku and logs the purchase, then settles it only when gH
     * returns 1; any other value returns with no settling and no listener callback.
     */
    private void handlePurchase(final Purchase purchase) {

        IntentData intentData = new IntentData();
        intentData.text = BillingConstants.defaultText;
        if(purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {
            intentData.sku = purchase.getSkus().get(0);//Product sku
        }
        DebugLog.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, ""),
                        purchase.gM(), purchase.gH(), purchase.getOriginalJson()));

        if(purchase.gH() != 1){
            return;
        }

        // Subscriptions are acknowledged rather than consumed so they stay owned; other purchases
        // are consumed so they can be bought again.
        if(isSubscription(purchase)){
            final AcknowledgePurchaseParams consumeParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();

            billingClient.acknowledgePurchase(consumeParams,
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
                                // In the acknowledge branch the purchase is recorded and
                                // onPurchase fires whatever the result code; the consume branch
                                // does both only on OK.
                                handledPurchases.add(purchase);
                                if(listener != null) {
                                    listener.onPurchase(purchase);
                                    listener.onPurchaseResult(responseCode, purchase, StringDecoder.decode(new byte[]{}, ""));
                                }

                            DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.getOriginalJson());
                        }
                    });
        }
        else {
            final ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();

            billingClient.consumeAsync(consumeParams,
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult responseCode, String s) {
                            if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                handledPurchases.add(purchase);
                                if(listener != null) listener.onPurchase(purchase);
                                DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.getOriginalJson());
                            }
                            // onPurchaseResult fires for every consume result, so the listener
                            // also sees failed consumes.
                            if(listener != null) listener.onPurchaseResult(responseCode, purchase, StringDecoder.decode(new byte[]{}, ""));
                        }
                    });
        }
        // Runs right after the acknowledge or consume is started, before its callback.
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + purchase + StringDecoder.decode(new byte[]{}, "") + purchase.getSignature()
        + purchase.gN());
    }

    /**
     * Classifies by the first sku only, and an empty sku list means not a subscription. With
     * cached details, their type decides; without them, membership in subscriptionSkus or a prefix
     * match on the decoded string decides.
     */
    public boolean isSubscription(Purchase purchase) {

        synchronized (skuDetails) {
            ArrayList<String> skus = purchase.getSkus();
            if (skus.isEmpty()) {
                return false;
            }

            String sku = skus.get(0);
            if (skuDetails.containsKey(sku)) {
                SkuDetails skuDetail = skuDetails.get(sku);

                return TextUtils.equals(skuDetail.getType(), StringDecoder.decode(new byte[]{}, ""));
            } else {
                return subscriptionSkus.contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
            }
        }
    }

    public boolean isSubscriptionSku(String sku) {

        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                SkuDetails skuDetail = skuDetails.get(sku);

                return TextUtils.equals(skuDetail.getType(), StringDecoder.decode(new byte[]{}, ""));
            } else {
                return subscriptionSkus.contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
            }
        }
    }

    /**
     * Ignores the result when the client is gone or the query failed. Otherwise it clears
     * handledPurchases and replays the list through onPurchasesUpdated under a freshly built OK
     * result, so restored purchases get the same settling and listener callbacks, onResponseCode
     * included, as new ones.
     */
    private void onQueryPurchases(final Purchase.PurchasesResult purchasesResult) {

        if(billingClient == null ||
                purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "")
                    + purchasesResult.getResponseCode() + StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
        handledPurchases.clear();

        BillingResult.Builder responseCode = BillingResult.newBuilder();
        responseCode.setResponseCode(BillingClient.BillingResponseCode.OK);
        onPurchasesUpdated(responseCode.build(), purchasesResult.getPurchasesList());
    }


    public boolean isSubscriptionSupported(){
        // A synchronous check on the decoded feature name; any code other than OK counts as
        // unsupported and is logged.
        BillingResult responseCode = billingClient.isFeatureSupported(StringDecoder.decode(new byte[]{}, ""));
        if(responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK){
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + responseCode.getResponseCode());
        }
        return responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    //检查服务器端是否有购买记录，并对发现的购买进行消耗，使之能被再次购买
    public void queryPurchases() {

        // Both queries run synchronously on the connected client. The second query's purchases are
        // appended to the first result's list only when it returned OK, and the combined result
        // goes to onQueryPurchases, which drops everything if the first query failed.
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                // start serves only the elapsed-time logs.
                long start = System.currentTimeMillis();
                final Purchase.PurchasesResult purchasesResult
                        = billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
                DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                        + (System.currentTimeMillis() - start) + StringDecoder.decode(new byte[]{}, ""));
                // If there are subscriptions supported, we add subscription rows as well
                if (isSubscriptionSupported()) {
                    Purchase.PurchasesResult subscriptionResult
                            = billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
                    DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                            + (System.currentTimeMillis() - start) + StringDecoder.decode(new byte[]{}, ""));
                    DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                            + subscriptionResult.getResponseCode()
                            + StringDecoder.decode(new byte[]{}, "") + subscriptionResult.getPurchasesList().size());

                    if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchasesResult.getPurchasesList().addAll(
                                subscriptionResult.getPurchasesList());
                    } else {
                        DebugLog.error(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    }
                } else if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                } else {
                    DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                            + purchasesResult.getResponseCode());
                }

                onQueryPurchases(purchasesResult);
            }
        });
    }

    /*
    Query purchase history, query history then query the state.
     */
    public void queryPurchaseHistory(final String skuType) {

        // When skuType equals the decoded constant and subscriptions are unsupported, the run
        // stops and nothing is called back.
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {

                if(skuType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    if(!isSubscriptionSupported()){
                        return;
                    }
                }

                billingClient.queryPurchaseHistoryAsync(skuType,
                        new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(BillingResult responseCode, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
                                // A record whose JSON does not parse makes the Purchase
                                // constructor throw, and the catch then drops the whole batch
                                // after printing the stack trace.
                                try {
                                    if(responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        //Here we convert query purchase history to purchase history,so the onQueryPurchases can work
                                        List<Purchase> purchases = new ArrayList<>();
                                        for(PurchaseHistoryRecord history:purchaseHistoryRecords){
                                            // Records become Purchases from their JSON and
                                            // signature, so history entries are settled,
                                            // acknowledged or consumed, exactly like current
                                            // purchases.
                                            purchases.add(new Purchase(history.getOriginalJson(),history.getSignature()));
                                        }
                                        Purchase.PurchasesResult purchasesResult = new Purchase.PurchasesResult(responseCode,  purchases);

                                        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                                                + responseCode + StringDecoder.decode(new byte[]{}, "")
                                                + purchasesResult.getPurchasesList());

                                        onQueryPurchases(purchasesResult);
                                    } else {
                                        Log.d(StringDecoder.decode(new byte[]{}, ""), String.format(StringDecoder.decode(new byte[]{}, ""),
                                                responseCode.getResponseCode(), responseCode.getDebugMessage()));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

            }
        });
    }


    /**
     * onResponseCode gets every update code, onPurchase only settled purchases, onPurchaseResult
     * each acknowledge or consume outcome, and onConsumed the results of consumeToken.
     */
    public interface PurchaseListener {
        void onPurchase(Purchase purchase);

        void onConnected();

        void onConsumed(String token, int responseCode);

        void onPurchaseResult(BillingResult responseCode, Purchase purchase, String tag);

        void onResponseCode(int responseCode);
    }

    /**
     * Each call registers a new state listener. On OK it sets connected and runs the callback
     * before it stores setupResponseCode, so on a first connect the callback still sees isSetupOk
     * as false; on any other result the callback is dropped.
     */
    public void startConnection(final Runnable callback) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult responseCode) {
                int result = responseCode.getResponseCode();
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + result);

                if (result == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    if (callback != null) {
                        callback.run();
                    }
                }

                setupResponseCode = result;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only clears the flag, so the next executeWhenConnected reconnects
                // before running its work.
                connected = false;
            }
        });
    }

    public interface ResultListener {
        void onResult(int responseCode);
    }

    /**
     * Shared by startConnection's callbacks and executeWhenConnected.
     */
    private boolean connected;

    /**
     * Runs the work on the caller's thread when connected; otherwise it is deferred to the setup
     * callback and runs only if setup returns OK.
     */
    private void executeWhenConnected(Runnable callback) {
        if (connected) {
            callback.run();
        } else {
            startConnection(callback);
        }
    }

    /**
     * Assigned in the constructor; the callbacks in this class read it as the outer field.
     */
    private final PurchaseListener listener;

}
