/*
 * Drives the game's ad calls on UnityPlayerActivity under Robolectric with App as the application,
 * and checks what reaches the game through UnityPlayer.messages, the stored counters and the
 * analytics event lists. Before each test, setUp resets leftover singleton state, marks the
 * network connected, puts a unit id into the settings' extras and initialises AdsSdkManager. It
 * then builds the activity, runs the queued main-looper work and clears the messages. Each test
 * calls activity methods, idles the main looper so posted work runs, and then asserts. The get and
 * set helpers reach private fields by reflection.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import ads.BannerAdManager;
import ads.facade.AdsSdkManager;
import ads.manager.AdController;
import ads.manager.RetentionTracker;
import analytics2.Recorder;
import app.core.SharedPrefs;
import config.SettingsStore;
import mediation.AdSdkManager;

/** The game's ad calls (rewarded, interstitial, banner, config, events, network option) through the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdCallsTest {
    /**
     * The same map object placed in SettingsStore, so a test that changes it in place changes the
     * ad units the app reads afterwards.
     */
    private Map<String, String> extras;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        extras = startAdModules();
        // Built after startAdModules, so its set-up sees the reset singletons and the configured
        // unit id.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        // Drops the messages sent during start-up, so each test sees only its own.
        UnityPlayer.messages.clear();
    }

    /**
     * The app's ad config, set up as its stored settings would give it (the default config is a hidden string, so
     * getExtras() is null at start and no ad module starts): the settings' extras map, each unit id under its
     * hidden key (which reads ""), then AdsSdkManager.init as DorlebexBridge.init makes it at the start.
     */
    static Map<String, String> startAdModules() throws Exception {
        // singletons of earlier tests
        set(SharedPrefs.class, "prefs", null);
        set(BannerAdManager.class, "adView", null);
        // Clears AdController's config-loaded and pending-show flags, so a load or a show left by
        // an earlier test does not carry over.
        for (String flag : new String[]{"primaryConfigLoaded", "secondaryConfigLoaded", "pendingRewardedShow"}) {
            set(AdController.getInstance(), flag, false);
        }
        // Marks the network connected so the loads during set-up can succeed; a test calls
        // setNetwork(false) to make later loads fail.
        setNetwork(true);
        Map<String, String> extras = new HashMap<>();
        extras.put("", "unit-a");
        set(get(SettingsStore.getInstance(), "data"), "extras", extras);
        // Starts the ad modules only after the extras map is in place, so the unit id is there
        // when they read it.
        AdsSdkManager.getInstance().init(App.instance);
        return extras;
    }

    /**
     * Runs the tasks queued on the main looper, so callbacks the app posts there are delivered
     * before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoIsReadyShowsAndTheGameGetsItsRewardAndClose() {
        // Ready before the show, and the last assertion expects ready again, so a rewarded video
        // must be available again after it closes.
        assertTrue(activity.sccoin_fadingVideoSucc("level_end"));
        activity.sccoin_exhibitVideoAd("level_end");
        idle();
        // shown, rewarded, closed (the reward message goes out before the close)
        assertEquals(Collections.nCopies(3, ".(level_end)"), UnityPlayer.messages);
        assertTrue(activity.sccoin_fadingVideoSucc("level_end"));
    }

    @Test
    public void rewardedWithNoVideoFallsBackToAnInterstitialThatStillRewards() {
        setNetwork(false);
        activity.sccoin_exhibitVideoAd("first");  // its reload fails: no rewarded video left
        idle();
        // Drops the first show's messages, so the assertion below covers only the fallback.
        UnityPlayer.messages.clear();

        activity.sccoin_rdAdExposure("bonus");
        // Must return true even though no rewarded video is left, because the interstitial stands
        // in for it.
        assertTrue(activity.sccoin_inputVideoRewardAd("bonus"));
        idle();
        // the reward and the close of the rewarded, then the interstitial's close
        assertEquals(Arrays.asList(".(bonus)", ".(bonus)", ".()"), UnityPlayer.messages);
        // Loads still fail while offline, so no rewarded video is ready afterwards.
        assertFalse(activity.sccoin_fadingVideoSucc("bonus"));
    }

    @Test
    public void interstitialIsReadyAndShows() {
        assertTrue(activity.sccoin_loadInterstitialFinish("pause"));
        activity.sccoin_openInterstitialAd("pause");
        idle();
        // One interstitial show sends the game exactly one message.
        assertEquals(Collections.singletonList(".()"), UnityPlayer.messages);
    }

    @Test
    public void theGamesAdConfigSetsTheRewardedAndInterstitialWaterfalls() {
        // per network its name, limit and loop count (their hidden keys all read as "")
        activity.sccoin_setNewAdsConf("{\"\": [{\"\": \"2\"}]}");
        // Two configs, one for each waterfall, each holding a single network; the networks are
        // named 2 and 5.
        activity.sccoin_setChapingAdsIconConf("{\"\": [{\"\": \"5\"}]}");
        // Idles so that any config handling posted to the main looper finishes before the shows.
        idle();
        activity.sccoin_exhibitVideoAd("p");
        activity.sccoin_openInterstitialAd("k");
        idle();
        // each configured network counts its shows under its name
        assertEquals(1, SharedPrefs.getInt(App.instance, "2", 0));
        assertEquals(1, SharedPrefs.getInt(App.instance, "5", 0));
    }

    @Test
    public void bannerIsShownAndRemoved() {
        // The child count of the game's view before the banner; showing the banner adds exactly
        // one view and destroying it restores the count.
        int before = activity.mUnityPlayer.getChildCount();
        activity.sccoin_exhibitionHengfuAd();
        idle();
        assertEquals(before + 1, activity.mUnityPlayer.getChildCount());
        activity.sccoin_destroyHengfuAd();
        idle();
        assertEquals(before, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void networkOptionSwitchesTheAdUnits() {
        extras.put("", "unit-b");  // the alternate units of the config
        // Option 1 must make the app use the units now in extras, so the rewarded ad for unit-b is
        // ready afterwards.
        activity.sccoin_optionNetwork(1);
        idle();
        assertTrue(activity.sccoin_succNetworkOptionsUsed());
        assertTrue(MaxRewardedAd.getInstance("unit-b", activity).isReady());
        assertEquals(Collections.singletonList(".()"), UnityPlayer.messages);  // the option's state, told to the game
    }

    @Test
    public void aShownAdIsReportedWithItsUnitAndRelayedAsRevenue() throws Exception {
        Recorder analytics = Recorder.start(App.instance);
        List<String> firebase = FirebaseAnalytics.getInstance(App.instance).events;
        // Checked against the size taken before the show, so events already in the list do not
        // affect the result.
        int before = firebase.size();
        activity.sccoin_openInterstitialAd("pause");
        idle();
        // The show's analytics event must carry the unit id set in setUp as its platform.
        assertTrue(analytics.events.stream().anyMatch(event -> "unit-a".equals(event.optString("platform"))));
        // the revenue relay that DorlebexBridge sets on mediation.AdSdkManager hands the impression on
        assertTrue(firebase.size() > before);
    }

    @Test
    public void theFirstStartAfterInstallSendsNoNextDayRetentionEvent() {
        List<String> firebase = FirebaseAnalytics.getInstance(App.instance).events;
        int before = firebase.size();
        SharedPrefs.putLong(App.instance, "", 0L);  // no install time stored yet (its hidden key reads "")
        // AdsSdkManager.attachBanner, as DorlebexBridge.init makes it at each start
        RetentionTracker.getInstance().logRetentionEvent();
        // Compared with the size taken before the call, so earlier events in the list do not
        // count.
        assertEquals(before, firebase.size());
    }

    /**
     * Sets the shadow ConnectivityManager's active network to a connected Wi-Fi entry, or to null
     * for no network at all.
     */
    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Reads a private instance field declared on the object's own class; a field inherited from a
     * superclass is not found, and getDeclaredField throws NoSuchFieldException.
     */
    static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Sets a field of an object, or a static field of a class. */
    static void set(Object target, String name, Object value) throws Exception {
        // A Class argument means a static field: the field is looked up on that class itself, and
        // Field.set ignores the target object.
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
