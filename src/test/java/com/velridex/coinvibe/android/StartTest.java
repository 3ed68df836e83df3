/*
 * Checks App and UnityPlayerActivity together under Robolectric. The application registers itself
 * with AppHelper, and the launched activity becomes AppHelper's current activity. Each lifecycle
 * step sends the game one message. The splash tests count mUnityPlayer's children: two while the
 * splash lies over the game view, and one after it closes, either on the game's
 * sccoin_closeSplashPage or by itself after ten seconds.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorlebex.sdk.api.structure.AppHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The start: App from the manifest starts the bridge; the launcher activity hosts the game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartTest {

    @Test
    public void appStartsTheBridgeAndTheGameHearsTheActivityLifecycle() {
        assertSame(App.instance, AppHelper.getApplication());
        // Cleared so that only the messages of this launch are counted.
        UnityPlayer.messages.clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(App.instance, UnityPlayerActivity.class.getName());
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
        UnityPlayerActivity activity = controller.get();
        assertSame(activity, AppHelper.getCurrentActivity());
        // setup (create, start, resume) leaves one message, pause adds the second, and stop with
        // destroy together add one more.
        assertEquals(1, UnityPlayer.messages.size());
        controller.pause();
        assertEquals(2, UnityPlayer.messages.size());
        controller.stop().destroy();
        assertEquals(3, UnityPlayer.messages.size());
    }

    @Test
    public void theSplashShowsOverTheGameUntilTheGameClosesIt() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(2, activity.mUnityPlayer.getChildCount());
        activity.sccoin_closeSplashPage();
        // A second of idling lets the queued or briefly delayed close work run before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void theSplashClosesByItselfAfterTenSeconds() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Nine seconds is under the ten-second limit and nine plus two is over it, so the test
        // crosses the limit without depending on its exact millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(2, activity.mUnityPlayer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, activity.mUnityPlayer.getChildCount());
    }
}
