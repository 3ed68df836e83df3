/*
 * Robolectric tests for the offer walls that the game opens. setUp launches the activity and
 * clears ShadowLog, and shown() treats IronSource and Tapjoy log lines as the record of which wall
 * was displayed and to which user. Tests change the static AppSettings keys and the OfferWallSdk
 * singleton, so tearDown restores the keys saved in the fields and resets the SDK's id.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.offerwall.OfferWallManager;
import offerwallsdk.OfferWallSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The offer walls, opened by the game through the activity's sccoin_* calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OfferWallCallsTest {
    /**
     * Captured when the test instance is created, before any test changes them, so tearDown can
     * put them back.
     */
    private final String source = AppSettings.ironSourceAppKey;
    private final String campaign = AppSettings.tapjoySdkKey;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppSettings.ironSourceAppKey = source;
        AppSettings.tapjoySdkKey = campaign;
        // Sets the singleton's id back to null and loads again, so the next test does not inherit
        // this test's id.
        OfferWallSdk.getInstance().setAibId(null).load();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("IronSource") || item.tag.equals("Tapjoy")) {
                shown.add(item.tag + ": " + item.msg);
            }
        }
        return shown;
    }

    @Test
    public void theVendorWallOpensForTheGameAndRewardsOnlyOnClosing() {
        // The ad config (SettingsStore extras; its default is a hidden string, so null here) names the wall's ids
        // under hidden keys (""): AdsSdkManager.init starts the wall with it as below.
        OfferWallManager.getInstance().init(App.instance, Collections.singletonMap("", "wall-7"));
        UnityPlayer.messages.clear();
        activity.sccoin_openOfferWall("", true);
        idle();
        // the wall opens and closes; only its closing reaches the game as the reward, not its opening
        assertEquals(List.of(".(wall-7)"), UnityPlayer.messages);
    }

    @Test
    public void theLoggedInPlayerOpensTheConfiguredWallsAndNoFyberWall() {
        // the app's configuration sets the IronSource and Tapjoy app keys (empty in this build)
        AppSettings.ironSourceAppKey = "is-app-key";
        AppSettings.tapjoySdkKey = "tj-sdk-key";
        // Even with a logged-in player, the Fyber call logs nothing; the IronSource and Tapjoy
        // calls each log a show naming user u-42 from sccoin_passUID, and the Tapjoy placement
        // name is empty.
        activity.sccoin_passUID("u-42");
        activity.sccoin_fadingFyber();
        idle();
        assertEquals(List.of(), shown());

        activity.sccoin_fadingIronsource();
        activity.sccoin_fadingTayjor();
        idle();
        assertEquals(List.of("IronSource: offerwall shown to user u-42", "Tapjoy: placement '' shown to user u-42"), shown());
    }
}
