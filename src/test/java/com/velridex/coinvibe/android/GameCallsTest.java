/*
 * Robolectric tests of UnityPlayerActivity's device, sharing, store-link, vibration, splash,
 * network and error entry points. setUp launches the activity with a MAIN/LAUNCHER intent and
 * clears UnityPlayer.messages. Most tests call one sccoin_* method, drain the main looper and then
 * check one result: the next started activity's intent on the shadow activity, the messages the
 * game received, a toast, or a shadow system service. messagesDuring returns only the messages
 * added while its action, and the work it posted, ran.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import analytics2.Recorder;
import com.velridex.coinvibe.android.dialog.upush.SlideyFbNotificationBroadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The game's device, share, store, vibration, splash and error calls, entered through the activity's sccoin_* methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GameCallsTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // Launched with a MAIN/LAUNCHER intent, the same as from the home screen; setup() runs
        // create, start and resume before any test code.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        UnityPlayer.messages.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages the game receives while the action runs. */
    private static List<String> messagesDuring(Runnable action) {
        int before = UnityPlayer.messages.size();
        action.run();
        idle();
        return new ArrayList<>(UnityPlayer.messages.subList(before, UnityPlayer.messages.size()));
    }

    @Test
    public void theGameReadsTheDeviceFacts() {
        assertEquals(Build.VERSION.SDK_INT, activity.sccoin_sdk_int());
        assertEquals(Build.VERSION.RELEASE, activity.sccoin_os_ver());
        assertEquals(Build.MODEL, activity.sccoin_dev_model());
        assertEquals(Build.MANUFACTURER, activity.sccoin_dev_fac());
        assertEquals(activity.getResources().getConfiguration().locale.toString(), activity.sccoin_lang());
        // sccoin_osSysMore12 is true at the SDK level these tests run on, and sccoin_liuhaiHeight
        // reports 0 on Robolectric's default display.
        assertTrue(activity.sccoin_osSysMore12());
        assertEquals(0, activity.sccoin_liuhaiHeight());
        assertEquals(activity.getString(R.string.app_name), activity.sccoin_gotAppStr());
    }

    @Test
    public void aShareIsToldToTheGameOnTheNextResumeOnly() {
        // The share starts a chooser for result. After a pause and 3.5 s of looper time, the first
        // resume tells the game ".(true)" and a second pause and resume does not, so the flag is
        // cleared once it has been reported.
        activity.sccoin_gongxiang("{\"subtitle\":\"join me\"}");
        idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        controller.pause();
        // Advances the main looper's clock by 3500 ms so that tasks the share posted with a delay
        // run before the resume is checked.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);

        assertTrue(messagesDuring(controller::resume).contains(".(true)"));
        controller.pause();
        assertFalse(messagesDuring(controller::resume).contains(".(true)"));
    }

    @Test
    public void feedbackOpensAMailWithTheAddressAndTheAppName() {
        // a mail app; the mail action and scheme are hidden strings, so they read as ""
        ComponentName mail = new ComponentName("com.mail.app", "com.mail.app.Compose");
        // Without a matching activity the mail intent would not resolve; the chooser wraps the
        // mail intent in EXTRA_INTENT, which is read back below.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter("");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);

        activity.sccoin_feedToUs("help@game.example");
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String mailData = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        // The address is URL-encoded in the mail data ("@" becomes "%40"), and the same data also
        // carries the app name.
        assertTrue(mailData.contains("help%40game.example"));
        assertTrue(mailData.contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void aTipIsShownAsAToastAndTheUidIsKept() {
        // The toast is posted, hence the idle; the uid is kept in the static App.UID.
        activity.sccoin_tips("Well done");
        activity.sccoin_passUID("42");
        idle();
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());
        assertEquals("42", App.UID);
    }

    @Test
    public void aPushClickOpensTheGameActivity() {
        // Calls the receiver directly with the click action; the started intent must name
        // UnityPlayerActivity and carry FLAG_ACTIVITY_NEW_TASK, which a start from a receiver
        // needs.
        new SlideyFbNotificationBroadcast().onReceive(activity, new Intent()
                .putExtra(SlideyFbNotificationBroadcast.EXTRA_ACTION, SlideyFbNotificationBroadcast.ACTION_CLICK));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void storeLinksCarryTheGameAndTheInviteCode() {
        // Worked example: the package com.velridex.coinvibe.android loses "com." and its dots
        // become underscores, then "INV42" from the sign-in call is appended.
        activity.sccoin_onProfileSignIn("INV42");
        activity.sccoin_gotoGPShop("com.other.game");
        idle();
        // the store link names the target, then this app's package without its first four characters, then the code
        assertEquals("com.other.gamevelridex_coinvibe_androidINV42",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // sccoin_enterGp opens this app's own package as data, sccoin_webLoad passes its URL
        // unchanged, and sccoin_marketEnter appends its second argument directly to the package
        // name.
        activity.sccoin_enterGp();
        idle();
        assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.sccoin_webLoad("https://game.example/news");
        idle();
        assertEquals("https://game.example/news", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.sccoin_marketEnter("com.other.game", "spring");
        idle();
        assertEquals("com.other.gamespring", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUpdateOpensItsUrlWhenTheAppIsNotInstalled() {
        // "description" names the app to look for; because com.other.game is not installed, the
        // "url" is opened instead.
        activity.sccoin_startAppUpdate("{\"description\":\"com.other.game\",\"url\":\"https://game.example/app\"}");
        idle();
        assertEquals("https://game.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInstalledAppIsFoundAndStarted() {
        // Before the shadow package manager knows the package, sccoin_hasApp is false; once the
        // package and a MAIN/LAUNCHER activity are registered, it is true and sccoin_appStart
        // starts that activity.
        assertFalse(activity.sccoin_hasApp("com.other.game"));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        shadowOf(activity.getPackageManager()).installPackage(other);
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertTrue(activity.sccoin_hasApp("com.other.game"));
        activity.sccoin_appStart("com.other.game");
        idle();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void theDeviceVibratesAsTheGameAsksUntilItStops() throws Exception {
        Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // A duration of 200 and a count of 2 give the pattern {0, 200, 200, 200}: no delay,
        // vibrate, pause, vibrate. Vibration begins off the main thread, so the loop polls for up
        // to 100 × 20 ms = 2 s.
        activity.sccoin_startvibrate(200, 2);
        for (int i = 0; i < 100 && !shadowOf(vibrator).isVibrating(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(vibrator).isVibrating());
        org.junit.Assert.assertArrayEquals(new long[]{0, 200, 200, 200}, shadowOf(vibrator).getPattern());

        // The cancel is posted to the main looper, so idle must run it before vibration is
        // checked.
        activity.sccoin_endvibrate();
        idle();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void theSplashCoversTheGameUntilTheGameClosesIt() {
        // At launch the player holds two children, the splash over the game view; closing removes
        // the splash after a delay, which 600 ms of looper time covers.
        ViewGroup player = findPlayer();
        assertEquals(2, player.getChildCount());
        activity.sccoin_closeSplashPage();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, player.getChildCount());
    }

    @Test
    public void aNetworkChangeIsToldToTheGame() {
        // The activity's registered connectivity receiver answers the broadcast by telling the
        // game the current sccoin_canConnected value, and nothing else.
        List<String> told = messagesDuring(() -> activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        assertEquals(Collections.singletonList(".(" + activity.sccoin_canConnected() + ")"), told);
    }

    @Test
    public void anErrorIsReportedOncePerDistinctMessage() throws Exception {
        // A fresh Recorder started after launch; two "boom" errors and one "bang" give 2 events,
        // because a repeated message is dropped.
        Recorder analytics = Recorder.start(App.instance);
        activity.sccoin_sendError("boom");
        activity.sccoin_sendError("boom");
        activity.sccoin_sendError("bang");
        assertEquals(2, analytics.events.size());
    }

    /**
     * The first child of the content view is the root layout; returns the first UnityPlayer among
     * its children and fails the test if none is found.
     */
    private UnityPlayer findPlayer() {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof UnityPlayer) {
                return (UnityPlayer) root.getChildAt(i);
            }
        }
        throw new AssertionError("no player on the screen");
    }
}
