/*
 * Tests the web overlay layer that UnityPlayerActivity keeps over the game. Pages are opened under
 * integer ids, the game hears page events, and the game sends scripts, visibility and touch rules.
 * setUp builds the launched activity, takes the overlay layer from the view tree and opens PAGE
 * under id 1, so every test starts with one page in the layer. Robolectric's WebView shadow
 * records loaded URLs and evaluated scripts instead of rendering them, and the tests read those
 * records.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web overlay over the game screen, driven by the game through the activity's sccoin_viewWeb* calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WebOverlayTest {
    private static final String PAGE = "https://game.example/event";
    private UnityPlayerActivity activity;
    private ViewGroup layer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The layer is reached by position: the content view's first child is the root, and the
        // root's first child is the layer. A change in that view order breaks every test here.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layer = (ViewGroup) root.getChildAt(0);
        activity.sccoin_viewWebFadingUrl(1, PAGE);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageLoadsOverTheGameWhichHearsItsEventsAndRunsItsScript() {
        WebView page = (WebView) layer.getChildAt(0);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());

        UnityPlayer.messages.clear();
        // The client is called by hand because the shadow WebView does not finish a load by
        // itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        assertTrue(UnityPlayer.messages.contains(".(" + PAGE + ")"));

        activity.sccoin_jsCodeToViewWeb("showReward()");
        // Visibility 0 makes the whole layer INVISIBLE, not just the page.
        activity.sccoin_viewWebVisibility(0);
        idle();
        assertEquals("showReward()", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(View.INVISIBLE, layer.getVisibility());
    }

    @Test
    public void eachPageKeepsItsIdAndOnlyTheLastOpenedShows() {
        // Opening id 2 adds a second child and hides the first. Reopening id 1 reuses its WebView,
        // so the count stays two and only the visibilities swap.
        activity.sccoin_viewWebFadingUrl(2, "https://game.example/shop");
        idle();
        assertEquals(View.INVISIBLE, layer.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, layer.getChildAt(1).getVisibility());

        activity.sccoin_viewWebFadingUrl(1, PAGE);
        idle();
        assertEquals(2, layer.getChildCount());
        assertEquals(View.VISIBLE, layer.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, layer.getChildAt(1).getVisibility());
    }

    @Test
    public void aPageTheGameNeverOpenedIsNotLoadedAndTheGameIsToldSo() {
        UnityPlayer.messages.clear();
        // Id 9 was never opened, so nothing loads and the game gets false. Id 1 exists, so the new
        // URL loads into the same WebView and the game gets true, in call order.
        activity.sccoin_viewWebUpdateUrl(9, "https://game.example/other", true);
        activity.sccoin_viewWebUpdateUrl(1, "https://game.example/next", false);
        idle();
        assertEquals(1, layer.getChildCount());
        assertEquals("https://game.example/next", shadowOf((WebView) layer.getChildAt(0)).getLastLoadedUrl());
        // the reply's keys are hidden strings, so only its last value, whether the page exists, is left
        assertEquals(Arrays.asList(".({\"\":false})", ".({\"\":true})"), UnityPlayer.messages);
    }

    @Test
    public void aTouchInsideARectTheGameMarksStaysWithThePage() {
        // id 2, 200 x 100 at (0, 0): the arguments pass through by position
        activity.sccoin_viewWebShadeEnv(2, 200, 100, 0, 0);
        idle();
        assertTrue(layer.onInterceptTouchEvent(down(50, 50)));
        assertFalse(layer.onInterceptTouchEvent(down(500, 500)));
    }

    @Test
    public void aTouchOnTheGameReachesThePageOnlyWhileTheGameLetsIt() {
        List<MotionEvent> reached = new ArrayList<>();
        // The listener records each event that reaches the layer. A touch dispatched on the game
        // surface arrives once while sccoin_viewWebSetEnt(true) holds, and not again after false,
        // so the count stays at one.
        layer.setOnTouchListener((view, event) -> reached.add(event));
        View surface = activity.mUnityPlayer.getChildAt(0);
        activity.sccoin_viewWebSetEnt(true);
        idle();
        surface.dispatchTouchEvent(down(50, 50));
        assertEquals(1, reached.size());

        activity.sccoin_viewWebSetEnt(false);
        idle();
        surface.dispatchTouchEvent(down(50, 50));
        assertEquals(1, reached.size());
    }

    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now; the final 0 is the meta state.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }
}
