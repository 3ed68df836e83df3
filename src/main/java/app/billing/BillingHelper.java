/*
 * Static entry point for billing that stores the caller's activity and BillingListener in AppState
 * and delegates every query and purchase to the BillingManager singleton. init must run first,
 * because it creates the billing client and sets AppState.currentActivity, which launchOnUiThread
 * dereferences. Product details, readiness and ownership are read back from BillingManager.
 * onLoginSuccess only stores a string in BillingConstants.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import androidx.collection.ArrayMap;

import analytics2.Analytics;
import app.core.DebugLog;
import mediation.PrefsHelper;
import strings.StringDecoder;

public class BillingHelper {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * AppState is filled before BillingManager.init, so the listener is already in place when
     * BillingManager reports through AppState.stateHolder. Afterwards an analytics event carrying
     * a two-entry map is logged.
     */
    public static void init(Activity currentActivity, BillingListener listener) {
        DebugLog.setDebugEnabled(PrefsHelper.isDebug(currentActivity));
    	AppState.stateHolder = listener;
    	AppState.currentActivity = currentActivity;
        BillingManager.getInstance().init(currentActivity);
        // Double-brace initialisation creates an anonymous ArrayMap subclass holding two decoded
        // key/value pairs.
        ArrayMap<String, Object> eventValue = new ArrayMap<String, Object>() {{
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }};
        Analytics.logMapEvent(StringDecoder.decode(new byte[]{}, ""), eventValue);
    }

    public static void onResume(Activity currentActivity){
        BillingManager.getInstance().onResume(currentActivity);
    }

    public static void destroy(Activity currentActivity){
        BillingManager.getInstance().destroy(currentActivity);
	}

    public static void onLoginSuccess(String defaultValue) {
		BillingConstants.defaultText = defaultValue;
    }

    public static void queryPurchases() {
    	BillingManager.getInstance().queryPurchases();
    }

    /**
     * 是否可以发起新请求
     */
    public static boolean isBillingReady() {
	    return BillingManager.getInstance().isBillingReady();
    }

    /**
     * 当前支持的产品ID
     */
    public static void addProductIds(String[] inAppSkus, String[] subSkus) {
	    BillingManager.getInstance().addSkus(inAppSkus, subSkus);
    }

    /**
     * Delegates with empty strings for both the asset pack name and the account id.
     */
    public static void launch(String sku){
        launchOnUiThread(sku, "","");
    }

    /**
     * Requires init to have set AppState.currentActivity, otherwise this dereference throws
     * NullPointerException. The purchase flow is posted to that activity's UI thread, so this
     * method returns before it starts.
     */
    public static void launchOnUiThread(final String productId, final String assetPackName, final String obfuscatedAccountId){
        AppState.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().launchPurchase(productId, assetPackName,obfuscatedAccountId);
            }
        });
    }

    public static String getProductPrice(String sku){
	    return BillingManager.getInstance().getProductPrice(sku);
    }

    public static String getOriginalProductPrice(String sku){
	    return BillingManager.getInstance().getOriginalProductPrice(sku);
    }

	public static String getProductTitle(String sku){
		return BillingManager.getInstance().getProductTitle(sku);
	}
	public static String getProductDescription(String sku){
		return BillingManager.getInstance().getProductDescription(sku);
	}
	public static long getProductPriceMicros(String sku){
		return BillingManager.getInstance().getProductPriceMicros(sku);
	}
	/**
	 * 某个产品是否已经购买
	 */
	public static boolean isProductOwned(String sku) {
    	// The ownership answer comes from BillingManager.isProductOwned and is logged at verbose
    	// level before being returned.
    	boolean supported = BillingManager.getInstance().isProductOwned(sku);
		Log.v(TAG, sku + StringDecoder.decode(new byte[]{}, "") + supported);
    	return supported;
    }
}
