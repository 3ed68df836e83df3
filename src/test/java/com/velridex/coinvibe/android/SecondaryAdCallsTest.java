/*
 * Drives the game's secondary ad calls on a UnityPlayerActivity built by Robolectric. Each test
 * checks the effect on an ad manager's state or on the messages UnityPlayer records for the game.
 * setUp makes the application and the activity answer the connectivity lookup, starts the ad
 * modules through AdCallsTest, builds the activity, runs the main looper and clears the recorded
 * messages. Every test therefore begins with a settled activity and no messages. Each activity
 * call is followed by idle(), so work posted to the main looper has run before the assertion.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.maticoo.sdk.core.MaticooAds;
import com.rad.RXSDK;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import adbase.AdUnit;
import ads3.InteractAdManager;
import app.ads.IconAd;
import app.ads2.MediationAdManager;
import app.fenreria.FenreriaManager;
import app.spin.SpinManager;
import config.AdConfig;
import sg.bigo.ads.BigoAdSdk;

/** The game's secondary ad calls (spin icon and space, Fenreria, float icon, mediated icon slot) through the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SecondaryAdCallsTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // The networks look up the connectivity service under a hidden name, which reads "" here:
        // this device answers that name with its connectivity service.
        answerConnectivity(App.instance);
        // Started after the application answers the connectivity lookup and before the activity
        // exists, so the ad modules are already up when the activity is created.
        AdCallsTest.startAdModules();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The activity has its own base context, so the answer given on the application's context
        // does not reach it and is given again.
        answerConnectivity(activity);
        // Running the looper lets the start's posted work finish; the messages it sent to the game
        // are then dropped, so each test counts only its own.
        idle();
        UnityPlayer.messages.clear();
    }

    private static void answerConnectivity(Context context) {
        // Robolectric's shadow of the ContextImpl under the wrapper registers the application's
        // connectivity service under that lookup name, so the activity hands back the same service
        // as the application.
        ShadowContextImpl shadow = Shadow.extract(((android.content.ContextWrapper) context).getBaseContext());
        shadow.setSystemService("", App.instance.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private static void idle() {
        // Runs the tasks that are due on the main looper without advancing its clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartStartsEverySecondarySdk() {
        assertTrue(activity.sccoin_okSpinIsInteractiveReady("any"));
        assertTrue(FenreriaManager.getInstance().isInitialized());
        assertTrue(RXSDK.INSTANCE.isInitialized());
        assertTrue(app.ads4.AdManager.getInstance().isInitialized());
        assertTrue(BigoAdSdk.isInitialized());
        assertTrue(InteractAdManager.getInstance().isInitialized());
        assertTrue(MaticooAds.isInit());
    }

    @Test
    public void spinIconIsPreloadedShownAtItsPlaceAndRemoved() {
        // Not ready before sccoin_fadingOkSpinVideo preloads the icon; ready once the looper has
        // run that preload.
        assertFalse(activity.sccoin_okSpinIsIconReady("icon"));
        activity.sccoin_fadingOkSpinVideo("icon");
        idle();
        assertTrue(activity.sccoin_okSpinIsIconReady("icon"));

        activity.sccoin_openOkSpinVideo("icon", 120, 80, 10, 20);
        idle();
        assertTrue(SpinManager.getInstance().isIconVisible("icon"));

        activity.sccoin_hideOkSpinVideo("icon");
        idle();
        assertFalse(SpinManager.getInstance().isIconVisible("icon"));
    }

    @Test
    public void spinSpaceRewardsReachTheGameAndAConsumedOrderIsNotHandedAgain() throws Exception {
        activity.sccoin_selectOkSpinInteractive("space");
        idle();
        // The first select must send exactly one message holding exactly one order.
        String order = onlyOrder(UnityPlayer.messages);

        activity.sccoin_gspaceOderToConsume(order);
        idle();
        // Cleared so that onlyOrder sees only the reply to the second select, which must carry a
        // new order once the first has been consumed.
        UnityPlayer.messages.clear();
        activity.sccoin_selectOkSpinInteractive("space");
        idle();
        assertNotEquals(order, onlyOrder(UnityPlayer.messages));
    }

    /** The one order of the rewards message the game got: `.([{"": order, ...}])` (its keys are hidden). */
    private static String onlyOrder(List<String> messages) throws Exception {
        assertEquals(1, messages.size());
        String message = messages.get(0);
        // Drops the first two characters and the last one, so ".([{...}])" leaves "[{...}]" to
        // parse as a JSON array.
        JSONArray rewards = new JSONArray(message.substring(2, message.length() - 1));
        assertEquals(1, rewards.length());
        return rewards.getJSONObject(0).getString("");
    }

    @Test
    public void fenreriaInteractiveAdIsShownAndHidden() {
        activity.sccoin_showIconAdBytechnology("tech", 200, 100, 5, 5, false);
        idle();
        assertTrue(FenreriaManager.getInstance().isAdVisible("tech"));

        activity.sccoin_hideIconAdBytechnology("tech");
        idle();
        assertFalse(FenreriaManager.getInstance().isAdVisible("tech"));
    }

    @Test
    public void floatIconIsShownAndHidden() {
        activity.sccoin_cashCatShowIconAd("cat", 90, 90, 0, 300);
        idle();
        assertTrue(app.ads4.AdManager.getInstance().isFloatIconShowing("cat"));

        activity.sccoin_cashCatHideIconAd("cat");
        idle();
        assertFalse(app.ads4.AdManager.getInstance().isFloatIconShowing("cat"));
    }

    @Test
    public void overlaysMoveToTheActivityStartedAfterThem() {
        activity.sccoin_fadingOkSpinVideo("icon");
        idle();
        showOverlays(activity);
        UnityPlayerActivity next = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();  // onResume: setActivity
        answerConnectivity(next);
        ViewGroup content = next.findViewById(android.R.id.content);
        // Counted after the new activity is resumed; showing the four overlays on it must add
        // exactly four children to its content view, one per overlay.
        int before = content.getChildCount();

        showOverlays(next);
        assertEquals(before + 4, content.getChildCount());
    }

    /** The interact overlay (as app.ads.RewardedAd.show), the spin icon, Fenreria's ad and the float icon. */
    private static void showOverlays(UnityPlayerActivity on) {
        InteractAdManager.getInstance().show(on, "int", 200, 100, 5, 5);
        on.sccoin_openOkSpinVideo("icon", 120, 80, 10, 20);
        on.sccoin_showIconAdBytechnology("tech", 200, 100, 5, 5, false);
        on.sccoin_cashCatShowIconAd("cat", 90, 90, 0, 300);
        idle();
    }

    @Test
    public void mediatedIconSlotLoadsShowsAndHides() throws Exception {
        // sccoin_setAdsIconMediationConfig: the slot id and its network list are read under the same hidden key
        // (""), so no JSON config holds both: the slot is put in as MediationAdManager.loadNetworks builds it.
        AdConfig config = new AdConfig();
        config.setId("slot");
        // The config id and the IconAd's id are both "slot", the key the ad is put under in
        // loadedAds, so load, show and hide all find this one ad.
        config.setInterval(-1);
        MediationAdManager manager = MediationAdManager.getInstance();
        ((List<AdConfig>) AdCallsTest.get(manager, "adConfigs")).add(config);
        // The slot's icon is shown through SpinManager, so visibility is checked there under the
        // IconAd's "med" name, not under the slot id.
        IconAd ad = new IconAd(App.instance, "med", "med");
        ad.setId("slot");
        ((Map<String, List<AdUnit>>) AdCallsTest.get(manager, "loadedAds")).put("slot", Arrays.asList(ad));

        activity.sccoin_mediationLoadIconAd("slot");
        idle();
        activity.sccoin_mediationShowIconAd("slot", 50, 50, 0, 0);
        idle();
        assertTrue(SpinManager.getInstance().isIconVisible("med"));

        activity.sccoin_mediationHideIconAd("slot");
        idle();
        assertFalse(SpinManager.getInstance().isIconVisible("med"));
    }
}
