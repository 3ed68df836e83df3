/*
 * Drives AdController the way the SDK facade does. setUp resets singleton and static state left by
 * earlier tests through reflection, marks the network up, and initializes AdSdkManager and
 * AdManager. It then records every listener callback as a string, with one list per ad kind. Tests
 * attach the controller to a FrameLayout in the activity and switch Robolectric's connectivity to
 * force load failures. They assert the recorded callback sequences, the banner container's
 * children and the per-network show counters kept in SharedPrefs.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dorlebex.sdk.api.structure.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdListener;
import ads.BannerAdManager;
import ads.RewardedAdManager;
import app.core.SharedPrefs;
import mediation.AdSdkManager;

/** The rewarded, interstitial and banner ads, entered through AdController as AdsSdkManager calls it. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private Application app;
    private Activity activity;
    private FrameLayout container;
    private Map<String, String> extras;
    /**
     * Callbacks recorded per ad kind; each entry is an event name, joined to the placement when
     * the callback carries one.
     */
    private final List<String> rewarded = new ArrayList<>();
    private final List<String> interstitial = new ArrayList<>();
    private final List<String> banner = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AppHelper.setApplication(app);
        AppHelper.setCurrentActivity(activity);
        // singletons of earlier tests
        set(null, SharedPrefs.class, "prefs", null);
        set(null, BannerAdManager.class, "adView", null);
        // The controller is a singleton, so these flags would otherwise carry a loaded config or a
        // waiting rewarded show over from the previous test.
        for (String flag : new String[]{"primaryConfigLoaded", "secondaryConfigLoaded", "pendingRewardedShow"}) {
            set(AdController.getInstance(), AdController.class, flag, false);
        }
        // The network is up by default; tests that need failed loads turn it off themselves.
        setNetwork(true);
        // AdsSdkManager.init: the ad units from the settings, then the waterfalls' defaults
        extras = new HashMap<>();
        extras.put("", "unit-a");
        AdSdkManager.initWithConfig(app, extras, false);
        // hidden pref keys all read as "": the analytics' start time under "" would meet the ad counters' int
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().remove("").commit();
        // Must run after the removal above, so AdManager starts without that clashing entry.
        AdManager.getInstance().init();
        // DorlebexBridge's listeners (AdsSdkManager.setRewardedListener / setInterstitialListener / setBannerListener)
        AdController.getInstance().setRewardedListener(recorder(rewarded));
        AdController.getInstance().setInterstitialListener(recorder(interstitial));
        AdController.getInstance().setBannerListener(recorder(banner));
    }

    @After
    public void tearDown() throws Exception {
        set(null, SharedPrefs.class, "prefs", null);  // the next test's application gets its own preferences
    }

    /**
     * Initializes the controller on the test activity with container as the banner host. It then
     * idles the main looper so loads the controller posted finish before the caller goes on. A
     * second call initializes again on the same activity and container.
     */
    private void attach() {
        // AdsSdkManager.attachBanner
        AdController.getInstance().initialize(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedFallsBackToAnInterstitialWhichStillRewards() {
        attach();
        // Offline from here on, so the rewarded reload after the first show fails and only the
        // interstitial can stand in.
        setNetwork(false);
        AdController.getInstance().showRewardedVideo("first");  // its reload fails: no rewarded left
        // Drops the first show's callbacks, so the assertions below see only the fallback's.
        rewarded.clear();
        // The test expects true here although no rewarded ad is left.
        assertTrue(AdController.getInstance().hasRewardedVideo("bonus"));

        AdController.getInstance().showRewardedWithFallback("bonus");

        // The interstitial reports its show and close, while the rewarded listener still gets the
        // reward and a close, so the caller can grant its reward either way.
        assertEquals(Arrays.asList("show:bonus", "closed:bonus"), interstitial);
        assertEquals(Arrays.asList("rewarded:bonus", "closed:bonus"), rewarded);
        // Once the fallback is used, and with the network still down, nothing is ready.
        assertFalse(AdController.getInstance().hasRewardedVideo("bonus"));
    }

    @Test
    public void bannerThatFailedToLoadIsRequestedAgainWhenShown() {
        // Offline before attach, so the banner's first load fails and reports loadFailed.
        setNetwork(false);
        attach();
        assertEquals(Collections.singletonList("loadFailed"), banner);
        setNetwork(true);

        // The first show after the failed load makes a new request now that the network is up.
        // After both calls the container must hold exactly one banner view, not two.
        AdController.getInstance().showBannerAt(Gravity.BOTTOM);  // reload
        AdController.getInstance().showBannerAt(Gravity.BOTTOM);

        assertTrue(banner.contains("loaded"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerThatFailedToLoadIsRequestedAgainWhenShownAfterANewStart() {
        setNetwork(false);
        attach();
        setNetwork(true);
        attach();  // the activity started again (DorlebexBridge.init), its banner not yet replaced

        AdController.getInstance().showBannerAt(Gravity.BOTTOM);  // reload

        // The second attach must keep the earlier failure known, or this show would not request a
        // new banner.
        assertTrue(banner.contains("loaded"));
    }

    @Test
    public void configuredWaterfallSkipsANetworkAtItsLimitAndFallsBackWhenAllAre() {
        attach();
        SharedPrefs.putInt(app, "3", 3);  // the first network has been shown 3 times: its limit
        // The second network starts with no shows counted.
        SharedPrefs.putInt(app, "1", 0);
        // sccoin_setNewAdsConf: per network its name, limit and loop count (their hidden keys all read as "")
        AdController.getInstance().applyPrimaryConfig("{\"\": [{\"\": \"3\"}, {\"\": \"1\"}]}");

        // With the first network at its limit, the waterfall moves to the second, whose counter
        // goes from 0 to 1.
        AdController.getInstance().showRewardedVideo("p");

        // both entries wrap the one MAX rewarded ad, whose callbacks come through the last entry: it names the
        // placement only if it was the one shown
        assertEquals("show:p", rewarded.get(0));
        assertEquals(1, SharedPrefs.getInt(app, "1", 0));

        rewarded.clear();
        AdController.getInstance().showRewardedVideo("q");  // both are at their limits now

        assertTrue(rewarded.contains("rewarded:p"));  // the first entry still showed, not the last
    }

    /**
     * Builds a listener that appends one string per callback to events. Load results carry no
     * placement; the other callbacks are written as kind:placement. Tests can then compare whole
     * sequences with assertEquals.
     */
    private static AdListener recorder(final List<String> events) {
        return new AdListener() {
            @Override
            public void onAdLoaded(String placement) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(String placement) {
                events.add("loadFailed");
            }

            @Override
            public void onAdShow(String placement) {
                events.add("show:" + placement);
            }

            @Override
            public void onAdClosed(String placement) {
                events.add("closed:" + placement);
            }

            @Override
            public void onAdClicked(String placement) {
                events.add("clicked:" + placement);
            }

            @Override
            public void onAdRewarded(String placement) {
                events.add("rewarded:" + placement);
            }
        };
    }

    /**
     * Sets what Robolectric's ConnectivityManager reports as the active network: a connected Wi-Fi
     * NetworkInfo, or null when offline.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Writes a field by reflection, bypassing private access; target is null for static fields.
     * Only fields declared on cls itself are found, not inherited ones.
     */
    private static void set(Object target, Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
