/*
 * Singleton that owns a BillingClientWrapper and turns its callbacks into calls on
 * AppState.stateHolder. Product ids registered through addSkus are kept in two sets and queried
 * for details. Two pairs of flags track whether each query type is pending and whether it has ever
 * succeeded, and isBillingReady combines them with the client's setup state. Purchases are routed
 * by their first product id: a subscription listed in consumableSkus is reported as JSON, and an
 * id in nonConsumableSkus is reported as raw data plus signature. init must be called before the
 * price and purchase methods, which use the client without a null check.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import analytics2.Analytics;
import app.core.DebugLog;
import strings.StringDecoder;

class BillingManager implements BillingClientWrapper.PurchaseListener {
    private BillingClientWrapper billingClient;

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialisation makes this thread-safe without explicit locking.
     */
    private static final class InstanceHolder {
        static final BillingManager instance = new BillingManager();
    }

    /**
     * True while no query of that type is pending. querySkus clears it before a request and a
     * successful response sets it again, so a type with no registered products counts as ready.
     */
    private boolean inAppReady = true;
    private boolean subsReady = true;
    /**
     * Set only after a successful details response of that type, and never cleared.
     */
    private boolean inAppLoaded = false;
    private boolean subsLoaded = false;
    /**
     * Holds the inAppSkus passed to addSkus; onPurchase routes these ids to onPurchaseData.
     */
    private Set<String> nonConsumableSkus = new ArraySet<>();
    /**
     * Holds the subSkus passed to addSkus; onPurchase needs both membership here and a
     * subscription purchase.
     */
    private Set<String> consumableSkus = new ArraySet<>();

    @Override
    public void onConnected() {

    }

    private BillingManager() {

    }

    /**
     * Ready needs a client whose setup succeeded, plus either no pending query or both types
     * loaded at least once. Example: both queries have succeeded before and a new in-app query
     * then fails, so inAppReady stays false. loaded is false but data is true, so the result is
     * still true.
     */
    public boolean isBillingReady() {
	    boolean connected = billingClient != null && billingClient.isSetupOk();
	    boolean loaded = inAppReady && subsReady;
	    boolean data = inAppLoaded && subsLoaded;
	    boolean ready = billingClient != null && connected && (loaded || data);
	    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + ready
			    + StringDecoder.decode(new byte[]{}, "") + connected
			    + StringDecoder.decode(new byte[]{}, "")  + inAppReady
			    + StringDecoder.decode(new byte[]{}, "")  + subsReady
			    + StringDecoder.decode(new byte[]{}, "")
	    + inAppLoaded + StringDecoder.decode(new byte[]{}, "") + subsLoaded);

	    return ready;
    }

    public String getProductPrice(String productId) {
	    return billingClient.getPrice(productId);
    }

    public String getOriginalProductPrice(String productId) {
	    return billingClient.getOriginalPrice(productId);
    }

    public long getProductPriceMicros(String productId) {
	    return billingClient.getPriceMicros(productId);
    }

    public String getProductTitle(String productId) {
	    return billingClient.getDescription(productId);
    }

    public String getProductDescription(String productId) {
	    return billingClient.getTitle(productId);
    }

    public static BillingManager getInstance() {
        return InstanceHolder.instance;
    }


    public boolean isProductSupported(String productId) {
	    boolean supported = billingClient.isPurchased(productId);
	    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + supported);
	    return supported;
    }

    /**
     * 发起购买
     */
    public boolean launchPurchase(String productId, String assetPackName, String obfuscatedAccountId) {
	    boolean started= billingClient.purchaseSku(productId, assetPackName, obfuscatedAccountId);
	    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + started);
	    return started;
    }

    public void addSkus(String[] inAppSkus, String[] subSkus) {
	    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Null or empty arrays are skipped, leaving that type's set and flags unchanged. Ids are
        // added to the set even when querySkus sends nothing because setup has not finished.
        if (inAppSkus != null && inAppSkus.length > 0) {
            nonConsumableSkus.addAll(Arrays.asList(inAppSkus));
            querySkus(StringDecoder.decode(new byte[]{}, ""), inAppSkus);
        }
        if (subSkus != null && subSkus.length > 0) {
            consumableSkus.addAll(Arrays.asList(subSkus));
            querySkus(StringDecoder.decode(new byte[]{}, ""), subSkus);
        }
    }

    private void querySkus(String skuType, String[] skus) {
        // A query is sent only once setup has reported a response code above NO_STATE; otherwise
        // this call is dropped.
        if(billingClient != null && billingClient.getSetupResponseCode() > BillingClientWrapper.NO_STATE) {
            ArrayList<String> skuList = new ArrayList<>(Arrays.asList(skus));
            // skuType is compared with a decoded type string to pick which ready flag to clear;
            // any other value is treated as subscriptions.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {
                inAppReady = false;
            } else {
                subsReady = false;
            }
            billingClient.querySkus(skuType, skuList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // A null result counts as success. Only on success are the ready and loaded
                    // flags for this type set. After a failure the ready flag stays false, and
                    // isBillingReady then depends on the loaded flags.
                    if (billingResult == null || billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuType);
                        if (skuDetailsList != null) {
                            Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuDetailsList.size());

                        }
                        if (TextUtils.equals(skuType, StringDecoder.decode(new byte[]{}, ""))) {
                            inAppReady = true;
                            inAppLoaded = true;

                        } else {
                            subsReady = true;
                            subsLoaded = true;
                        }
                    } else {
                        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuType + StringDecoder.decode(new byte[]{}, "") + billingResult.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + billingResult.getDebugMessage());

                    }

                    // Runs after both successful and failed responses, so onAllPurchasesRestored
                    // fires whenever neither type is pending, possibly once for each response.
                    if (inAppReady && subsReady) {
                        AppState.stateHolder.onAllPurchasesRestored();
                    }

                }
            });
        }

    }

    @Override
    public void onPurchase(Purchase purchase) {
        // Only the first product id of the purchase is used for routing; an empty list or empty id
        // returns without any callback.
        ArrayList<String> skuList = purchase.getSkus();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + skuList);
        if (skuList.isEmpty()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        String productId = skuList.get(0);
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + purchase.toString());

        if (TextUtils.isEmpty(productId)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // A subscription whose id is not in consumableSkus falls through to the nonConsumableSkus
        // check. An id in neither set produces no callback.
        if (billingClient.isSubscription(purchase) && consumableSkus.contains(productId)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            Analytics.logEventWithCount(StringDecoder.decode(new byte[]{}, ""), 1, true);

            String jsonProduct = "";
            // The original purchase JSON gets one extra field holding the package name of
            // AppState.currentActivity. If parsing or that call throws, the stack trace is printed
            // and an empty string is still delivered.
            try {
                JSONObject json = new JSONObject(purchase.getOriginalJson());
                json.put(StringDecoder.decode(new byte[]{}, ""), AppState.currentActivity.getPackageName());
                jsonProduct = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppState.stateHolder.onPurchaseJson(jsonProduct);

        } else if (nonConsumableSkus.contains(productId)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            Analytics.logEventWithCount(StringDecoder.decode(new byte[]{}, ""), 1, true);
            AppState.stateHolder.onPurchaseData(purchase.getOriginalJson(), purchase.getSignature());

        }
    }

    @Override
    public void onConsumed(String purchaseToken, int response) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + purchaseToken + StringDecoder.decode(new byte[]{}, "") + response);
    }

    /**
     * Every response code the client reports is passed on as a service error, with no filtering
     * here.
     */
    @Override
    public void onResponseCode(int responseCode) {
        AppState.stateHolder.onServiceError(responseCode);
    }

    @Override
    public void onPurchaseResult(BillingResult billingResult, Purchase purchase, String productId) {
        AppState.stateHolder.onPurchaseResult(billingResult, purchase, productId);
    }

    /**
     * Creates a new client on each call and registers this manager as its purchase listener.
     */
    public void init(Activity context) {
        billingClient = new BillingClientWrapper(context, this);
    }

    public void onResume(Activity currentActivity) {
    }

    public void queryPurchases(){
        if(billingClient != null) {
            int responseCode = billingClient.getSetupResponseCode();
            // Purchase history is queried for two decoded type strings only when the setup code is
            // 0, which is BillingResponseCode.OK in the Play Billing library.
            if (responseCode == 0) {
                billingClient.queryPurchaseHistory(StringDecoder.decode(new byte[]{}, ""));
                billingClient.queryPurchaseHistory(StringDecoder.decode(new byte[]{}, ""));
            }
        }
    }


    /**
     * Returns false before init or after destroy; otherwise it returns the client's
     * isSubscriptionSku answer.
     */
    public boolean isProductOwned(String sku) {
	    boolean supported = billingClient != null && billingClient.isSubscriptionSku(sku);
	    return supported;
    }

    public void destroy(Activity activity) {
        if (billingClient != null) {
            // Once the field is null, isBillingReady and isProductOwned return false and
            // queryPurchases does nothing, while the price and purchase methods throw until init
            // runs again.
            billingClient.destroy();
            billingClient = null;
        }
    }
}
