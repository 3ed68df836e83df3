/*
 * Robolectric tests that drive UnityPlayerActivity's sccoin_* analytics entry points and check
 * what reaches a Recorder, the static Adjust event list, FirebaseAnalytics and the app-events
 * logger. setUp starts a fresh Recorder on App.instance before building the activity, so anything
 * the activity reports during launch is captured. It then drains the main looper and clears the
 * recorder's calls and events, so each test sees only its own traffic. Assertions read the
 * recorder's calls as plain strings such as "event false", "stop", "pause" and "background", and
 * read its events as JSONObjects. The last test swaps in an App subclass that registers a Play
 * Store install-referrer service before App.onCreate runs.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dorlebex.sdk.api.structure.DorlebexBridge;
import com.dorlebex.sdk.api.structure.AppHelper;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics2.Recorder;
import analytics2.UserIdentity;
import app.core.SharedPrefs;
import mediation.AdSdkManager;
import strings.StringDecoder;

/** The game's analytics calls, entered through the activity's sccoin_* methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AnalyticsCallsTest {
    /** A hidden key (JSON keys, names), as the code reads it. */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, "");

    /**
     * Replaces the event reporter for every test. calls holds each reporter call by name, in
     * order, and events holds the JSON of each reported event.
     */
    private Recorder analytics;
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // analytics starts afresh on this test's App; the recorder then stands where the event reporter was
        analytics = Recorder.start(App.instance);
        // setup() runs create, start and resume, so the launch lifecycle reaches the recorder
        // before the clears below.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Runs work that launch posted to the main looper; without this, events queued at launch
        // would be recorded inside a test and break its exact call-list assertions.
        idle();
        analytics.calls.clear();
        analytics.events.clear();
    }

    /**
     * Runs every task already queued on Robolectric's main looper; tests call this after any entry
     * point whose work may be posted rather than run inline.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGamesEventsAndItsLoginReachTheEventReporter() throws Exception {
        // The events come back in call order, so index 0 carries the int argument as "count" (3),
        // index 1 and 2 carry the second string as "value", and index 3 shows the JSON string
        // argument parsed into a nested "values" object (id 7).
        activity.sccoin_entUserLogcat("level_up", 3);
        activity.sccoin_userStatusLogcat("coins", "120");
        activity.sccoin_commonLogcat("shop", "open");
        activity.sccoin_commonForJsonLogcat("quest", "{\"id\":7}");
        activity.sccoin_shareEffective();
        // queued, and a share is sent at once
        assertEquals("[event false, event false, event false, event false, event true]", analytics.calls.toString());
        assertEquals(3, analytics.events.get(0).getInt("count"));
        assertEquals("120", analytics.events.get(1).getString("value"));
        assertEquals("open", analytics.events.get(2).getString("value"));
        assertEquals(7, analytics.events.get(3).getJSONObject("values").getInt("id"));

        analytics.calls.clear();
        // The two-URL form counts as an accepted login and the id-42 form does too; with the id-0
        // call refused, exactly two flushes give "[stop, stop]".
        activity.sccoin_loginSuccOn("http://127.0.0.1/", "http://127.0.0.1/oss/");
        activity.sccoin_loginSuccOn(0, "token", "http://127.0.0.1/"); // no user id: refused
        activity.sccoin_loginSuccOn(42, "token", "http://127.0.0.1/");
        idle();
        // each accepted login flushes the queue; the login's token is what the reporter signs with
        assertEquals("[stop, stop]", analytics.calls.toString());
        assertEquals("token", UserIdentity.getToken());
    }

    @Test
    public void aReturnAfterTheGameWasStoppedStartsANewSession() {
        // Pausing alone records "pause" but not "background"; only a full stop, start and resume
        // records "background", which the test treats as the start of a new session.
        controller.pause();
        assertTrue(analytics.calls.contains("pause"));
        assertFalse(analytics.calls.contains("background"));
        controller.stop().start().resume();
        assertTrue(analytics.calls.contains("background"));
    }

    @Test
    public void namedEventsGoToAdjustByTheGamesTokens() throws Exception {
        // Adjust.events is static and survives earlier tests and launch, so it is emptied before
        // counting.
        Adjust.events.clear();
        // Maps each game event name to an object that holds its Adjust token under the HIDDEN key;
        // the activity receives this map as one JSON string.
        JSONObject tokens = new JSONObject()
                .put("level_up", new JSONObject().put(HIDDEN, "tok1"))
                .put("bonus", new JSONObject().put(HIDDEN, "tok2"));
        activity.sccoin_setTrackKeyDictionary(tokens.toString());
        // "bonus" is tracked directly, "unknown" has no entry and adds nothing, and the logged
        // "level_up" event is also looked up in the same dictionary, so the tokens appear in call
        // order: tok2, then tok1.
        activity.sccoin_entKeyByTrack("bonus");
        activity.sccoin_entKeyByTrack("unknown");
        activity.sccoin_entUserLogcat("level_up", 1);
        List<String> tracked = new ArrayList<>();
        for (AdjustEvent event : Adjust.events) {
            tracked.add(event.eventToken);
        }
        assertEquals("[tok2, tok1]", tracked.toString());
    }

    @Test
    public void adRevenueGoesToFirebaseByTheGamesLtvLevelsAndToFacebook() throws Exception {
        SharedPrefs.putLong(App.instance, HIDDEN, 0L); // no daily reset recorded yet
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(App.instance);
        firebase.events.clear();
        AppHelper.getAppEventsLogger().events.clear();
        // The game sends 0.05 as an LTV level; an impression worth 0 yields one Firebase event and
        // nothing for the app-events logger, while one worth 0.06, above that level, adds further
        // Firebase events and one logger event.
        activity.sccoin_onSendLtv24HDate(new JSONObject().put(HIDDEN, 0.05).toString());
        idle();

        // the ad layer reports each paid impression (AdEventTracker -> AdSdkManager.reportEvent)
        AdSdkManager.reportEvent(new JSONObject().put(HIDDEN, 0).toString());
        assertEquals(1, firebase.events.size());
        assertEquals(Collections.emptyList(), AppHelper.getAppEventsLogger().events);
        AdSdkManager.reportEvent(new JSONObject().put(HIDDEN, 0.06).toString());
        // More than two events means the 0.06 impression added at least two Firebase events on top
        // of the one from the first impression.
        assertTrue(firebase.events.size() > 2);
        assertEquals(1, AppHelper.getAppEventsLogger().events.size());
    }

    @Test
    public void theGamesOwnTrackingCallsReachTheEventReporter() throws Exception {
        // Each tracking call becomes one recorded event: a bare name records count 1, a name with
        // a string records name and value, a map becomes a nested "values" object, and an int
        // value is recorded as the count (1500).
        activity.sccoin_onEvent("launch");
        activity.sccoin_onEventParam("model", "arm64");
        activity.sccoin_onEvent("push", Collections.singletonMap("id", "7"));
        activity.sccoin_onEventValue("load", 1500);
        assertEquals(4, analytics.events.size());
        assertEquals("{\"name\":\"launch\",\"count\":1}", analytics.events.get(0).toString());
        assertEquals("{\"name\":\"model\",\"value\":\"arm64\"}", analytics.events.get(1).toString());
        assertEquals("7", analytics.events.get(2).getJSONObject("values").getString("id"));
        assertEquals(1500, analytics.events.get(3).getInt("count"));
    }

    /** The app, installed from an ad: the Play Store (stand-in) holds this install's referrer when it starts. */
    public static class InstalledFromAnAd extends App {
        /**
         * Runs before super.onCreate so the referrer service is registered and the install is
         * recorded by the time App's startup asks for the referrer.
         */
        @Override
        public void onCreate() {
            installPlayStore(this);
            GetInstallReferrerService.recordInstall("utm_source=ad", 100, 120);
            super.onCreate();
        }
    }

    @Test
    @Config(application = InstalledFromAnAd.class)
    public void theInstallReferrerIsReadFromThePlayStoreAtTheStart() {
        // The value comes from DorlebexBridge alone, with no activity call, so it must have been
        // read during App startup.
        assertEquals("utm_source=ad", DorlebexBridge.getInstance().getInstallReferrer());
    }

    /** Installs the Play Store stand-in where the install-referrer client looks for it. */
    static void installPlayStore(Application app) {
        String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        ComponentName service = new ComponentName("com.android.vending", GetInstallReferrerService.class.getName());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        pm.installPackage(store);
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(action));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(service), service, new GetInstallReferrerService().onBind(null));
    }
}
