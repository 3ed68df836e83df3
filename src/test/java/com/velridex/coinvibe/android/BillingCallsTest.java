/*
 * Robolectric tests of UnityPlayerActivity's billing entry points against a BillingClient whose
 * catalogue, next purchase result and owned purchases are static and are reset for each test.
 * setUp adds a one-time product "coins" and a subscription "vip" and builds the activity. It then
 * has the activity query both products through sccoin_fadingBiliGoodsInfos, drains the looper and
 * clears UnityPlayer.messages. Each test runs a call through messagesDuring and compares the
 * messages the game receives, written as ".(value)", together with Adjust events and what the
 * store reports as owned.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import strings.StringDecoder;

/** The game's billing calls, entered through the activity's sccoin_* methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BillingCallsTest {
    /**
     * Purchase states passed to setNextPurchaseResult: PURCHASED makes the next flow end in a
     * completed sale, and PENDING leaves it awaiting payment.
     */
    private static final int PURCHASED = 1;
    private static final int PENDING = 2;
    /** A hidden key (JSON keys, names), as the code reads it. */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, "");

    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // Empties the static store so products and purchases from an earlier test do not leak into
        // this one.
        BillingClient.reset();
        // the store holds a one-time product and a subscription (its type reads as the hidden subscription type)
        BillingClient.addProduct(new SkuDetails("coins", "inapp", "$0.99", 990000L, "$1.99", "USD", "100 coins"));
        BillingClient.addProduct(new SkuDetails("vip", HIDDEN, "$4.99", 4990000L, "$5.99", "USD", "VIP"));
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The primary list names one-time product ids and the secondary list names subscription
        // ids; the query must finish, through idle, before any price can be read.
        activity.sccoin_fadingBiliGoodsInfos("{\"primaryList\":[\"coins\"],\"secondaryList\":[\"vip\"]}");
        idle();
        UnityPlayer.messages.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages the game receives while the action runs. */
    private static List<String> messagesDuring(Runnable action) {
        // Takes the count first so that only messages appended by the action, including those from
        // work posted to the looper and run by idle, are returned as a copy.
        int before = UnityPlayer.messages.size();
        action.run();
        idle();
        return new ArrayList<>(UnityPlayer.messages.subList(before, UnityPlayer.messages.size()));
    }

    /** The purchase message the game receives: its keys are hidden, so only the last value, the package, shows. */
    private String purchase() throws Exception {
        // Lets tests tell a delivered purchase apart from bare status messages such as ".(0)".
        return ".(" + new JSONObject().put(HIDDEN, activity.getPackageName()) + ")";
    }

    @Test
    public void theGameReadsTheProductsAndTheirPrices() {
        // True once the setUp query succeeded; an unknown id such as "gems" gives an empty price
        // and an amount of 0 instead of failing.
        assertTrue(activity.sccoin_isBiliActivateSucc());
        assertEquals("$0.99", activity.sccoin_receiverBiliGoodsPrice("coins"));
        assertEquals("$1.99", activity.sccoin_receiverBiliGoodsOrginalPrice("coins"));
        // 990000 micros divided by 1,000,000 gives 0.99.
        assertEquals(0.99, activity.sccoin_getBillingPriceAmount("coins"), 1e-9);
        assertEquals("USD", activity.sccoin_getBillingPriceCurrencyCode("coins"));
        assertEquals("", activity.sccoin_receiverBiliGoodsPrice("gems"));
        assertEquals(0, activity.sccoin_getBillingPriceAmount("gems"), 0);
    }

    @Test
    public void aPurchaseIsToldToTheGameConsumedAndAttributed() throws Exception {
        // the game's Adjust tokens; the purchase's event name is a hidden string
        activity.sccoin_setTrackKeyDictionary(new JSONObject()
                .put(HIDDEN, new JSONObject().put(HIDDEN, "tok-buy")).toString());
        Adjust.events.clear();
        // OK with PURCHASED makes the next launched flow complete a paid purchase.
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PURCHASED);

        // The game gets status ".(0)" and then the purchase message. The consumable is consumed,
        // so nothing stays owned, and the last Adjust event carries the token with the product's
        // 0.99 USD revenue.
        assertEquals(Arrays.asList(".(0)", purchase()),
                messagesDuring(() -> activity.sccoin_launchBillingFlowCustom("coins", "", "account")));
        assertTrue(owned().isEmpty()); // consumed
        AdjustEvent bought = Adjust.events.get(Adjust.events.size() - 1);
        assertEquals("tok-buy", bought.eventToken);
        assertEquals(0.99, bought.revenue, 1e-9);
        assertEquals("USD", bought.currency);
    }

    @Test
    public void aCancelledAnUnavailableAndAPendingPurchaseDeliverNothing() {
        // A cancel gives ".(1)" and a toast, the default result gives ".(3)", and a pending
        // purchase gives only ".(0)", with no purchase message after it.
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED, 0);
        assertEquals(Collections.singletonList(".(1)"), messagesDuring(() -> activity.sccoin_activateBiliFlow("coins")));
        assertNotNull(ShadowToast.getLatestToast());
        // the store answers unpaid unless the test sets the result
        assertEquals(Collections.singletonList(".(3)"), messagesDuring(() -> activity.sccoin_activateBiliFlow("coins")));
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PENDING);
        assertEquals(Collections.singletonList(".(0)"), messagesDuring(() -> activity.sccoin_activateBiliFlow("coins")));
    }

    @Test
    public void theHistoryGivesBackTheOwnedSubscriptionButNotTheConsumedItem() throws Exception {
        // After buying the consumable and then the subscription, only vip is still owned, and its
        // JSON says it was acknowledged rather than consumed.
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PURCHASED);
        activity.sccoin_activateBiliFlow("coins");
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK, PURCHASED);
        activity.sccoin_activateBiliFlow("vip");
        idle();
        List<Purchase> owned = owned();
        assertEquals(1, owned.size());
        assertEquals("[vip]", owned.get(0).getSkus().toString());
        assertTrue(new JSONObject(owned.get(0).getOriginalJson()).getBoolean("acknowledged"));

        // Both history calls must report vip by productId, and neither may replay a purchase
        // message, so restoring history never delivers an item a second time.
        for (Runnable history : new Runnable[]{activity::sccoin_fadingBiliGoodsHistory, activity::sccoin_queryPurchaseHistory}) {
            List<String> told = messagesDuring(history);
            assertTrue(told.toString(), told.stream().anyMatch(m -> m.contains("\"productId\":\"vip\"")));
            assertFalse(told.contains(purchase()));
        }
    }

    /** What the store says the player owns now. */
    private List<Purchase> owned() {
        // A new client sees the same static store; HIDDEN is passed as the SKU type, the same
        // value setUp gives the subscription.
        return BillingClient.newBuilder(activity).build().queryPurchases(HIDDEN).getPurchasesList();
    }
}
