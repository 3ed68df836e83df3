/*
 * A single Robolectric test checking that an overlay ad already shown up to its limit adds no
 * view. It stores a shown count of 3 for ad "3" in SharedPrefs, loads a config that names that ad,
 * and then calls the icon and interactive open and close entry points. After the looper drains,
 * the content view's child count must equal its count from before the calls.
 */
package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import app.core.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's own overlay ads, driven by the game through the activity's sccoin_* calls. The config's keys are
 * hidden strings (""), so each ad's id, title, limits and other fields all read its one "" value; a shown banner
 * would show that title, whose ellipsis is a hidden string too (BannerView:59), so no banner can show here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OverlayAdCallsTest {

    @Test
    public void anAdShownAsOftenAsItsConfigAllowsIsNotShownAgain() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count before any ad call; any ad view the calls added would raise it.
        int views = content.getChildCount();
        // ad "3" may show 3 times (its config's count limit); earlier starts showed it 3 times
        SharedPrefs.putInt(activity, "3", 3);

        activity.sccoin_setAdsNbConf("{\"\":{\"\":[{\"\":\"3\"}]}}");
        // The icon call also passes four position and size numbers; with the limit reached,
        // neither open call adds a view, so the close calls have nothing to remove.
        activity.sccoin_openIconNbAd("3", 120, 60, 30, 40);
        activity.sccoin_fadingInteractiveBynb("3");
        activity.sccoin_closeInteractiveBynb("3");
        activity.sccoin_closeIconNbAd("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views, content.getChildCount());
    }
}
