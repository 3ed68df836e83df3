package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Billing as DorlebexBridge drives it: init with its listener, product ids, prices, purchase, history.
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private static final int PURCHASED = 1;
    private static final int PENDING = 2;

    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        BillingClient.reset();
        // A one-time product, and a subscription (its type reads as the hidden subscription type, "").
        BillingClient.addProduct(new SkuDetails("coins", "inapp", "$0.99", 990000L, "$1.99", "USD", "100 coins"));
        BillingClient.addProduct(new SkuDetails("vip", "", "$4.99", 4990000L, "$5.99", "USD", "VIP"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingHelper.init(activity, new BillingListener() {
            @Override
            public void onServiceError(int errorCode) {
                calls.add("code " + errorCode);
            }

            @Override
            public void onPurchaseResult(BillingResult result, Purchase purchase, String signature) {
                calls.add("result " + result.getResponseCode() + " " + purchase.getSkus());
            }

            @Override
            public void onPurchaseData(String data, String signature) {
                try {
                    calls.add("data " + new JSONObject(data).getString("productId"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onPurchaseJson(String purchaseJson) {
                calls.add("json " + purchaseJson.contains("vip"));
            }

            @Override
            public void onAllPurchasesRestored() {
                calls.add("restored");
            }
        });
        BillingHelper.addProductIds(new String[]{"coins"}, new String[]{"vip"});
    }

    @After
    public void tearDown() {
        BillingHelper.destroy(activity);
    }

    @Test
    public void productQueryGivesPricesAndReadiness() {
        assertTrue(calls.contains("restored"));
        assertTrue(BillingHelper.isBillingReady());
        assertEquals("$0.99", BillingHelper.getProductPrice("coins"));
        assertEquals("$1.99", BillingHelper.getOriginalProductPrice("coins"));
        assertEquals(0.99, BillingHelper.getProductPriceMicros("coins") / 1E6, 1e-9);
        assertEquals("USD", BillingHelper.getProductDescription("coins"));
        assertEquals("", BillingHelper.getProductPrice("gems"));
        assertEquals("", BillingHelper.getOriginalProductPrice("gems"));
        assertEquals(0L, BillingHelper.getProductPriceMicros("gems"));
    }

    @Test
    public void purchaseIsConsumedAndReported() {
        calls.clear();
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PURCHASED);
        BillingHelper.launchOnUiThread("coins", "", "account");

        assertEquals(Arrays.asList("code 0", "data coins", "result 0 [coins]"), calls);
    }

    @Test
    public void historyRedeliversOwnedSubscriptionButNotConsumedItem() {
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PURCHASED);
        BillingHelper.launch("coins");
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PURCHASED);
        BillingHelper.launch("vip");
        assertEquals(Arrays.asList("json true", "result 0 [vip]"), calls.subList(calls.size() - 2, calls.size()));

        calls.clear();
        BillingHelper.queryPurchases();

        assertTrue(calls.contains("json true"));
        assertTrue(calls.contains("result 8 [coins]"));
        assertFalse(calls.contains("data coins"));
    }

    @Test
    public void cancelledUnavailableAndPendingPurchasesDeliverNothing() {
        calls.clear();
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED, 0);
        BillingHelper.launch("coins");
        assertEquals(Collections.singletonList("code 1"), calls);
        assertNotNull(ShadowToast.getLatestToast());

        calls.clear();
        BillingHelper.launch("coins");
        assertEquals(Collections.singletonList("code 3"), calls);

        calls.clear();
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PENDING);
        BillingHelper.launch("coins");
        assertEquals(Collections.singletonList("code 0"), calls);
    }
}
