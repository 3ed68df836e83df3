/*
 * Builds one OverlayAdManager by hand, filling its config and a limiter that allows a single show,
 * then shows its banner in a test activity. An icon listener set on the AdManager singleton
 * records the callbacks. Showing must place the banner view at the given size and position, use up
 * the limiter and report a show. removeViews must detach the view, and a click must start a view
 * intent for the ad's url and report the click.
 */
package ads.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorlebex.sdk.api.structure.AppHelper;
import icons.IconAdListener;
import promo.view.BannerView;

/** The icon banner of one ad, set up as AdManager.parseAds sets it up. */
@RunWith(RobolectricTestRunner.class)
public class OverlayAdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private OverlayAdManager ad;

    @Before
    public void setUp() {
        AppHelper.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setCallback(new IconAdListener() {
            public void onAdShow(String json) { events.add("show"); }
            public void onAdClicked(String json) { events.add("clicked"); }
            public void onAdRewarded(String json) { events.add("rewarded"); }
            public void onAdLoaded(String json) { events.add("loaded"); }
        });
        ad = new OverlayAdManager();
        ad.config = new AdItem();
        // A unique id per run, so the limiter, whose count is kept per id, starts from zero in
        // every test.
        ad.config.id = "banner-" + System.nanoTime();
        ad.config.title = "";
        ad.config.imageUrl = "";
        ad.config.type = "";
        // A loopback url: the click only starts an intent that Robolectric records.
        ad.config.url = "https://127.0.0.1/promo";
        ad.limiter = new AdFrequencyLimiter(app, ad.config.id);
        // One show allowed, so a single showBanner is enough to reach the limit.
        ad.limiter.setLimitCount(1);
    }

    @Test
    public void bannerShowsAtItsPlaceCountsTheShowAndCloses() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Width 120, height 60, x 30, y 40, as the assertions below expect.
        ad.showBanner(activity, 120, 60, 30, 40);
        // Kept in a local, so its parent can still be checked after removeViews.
        BannerView banner = ad.bannerView;
        assertEquals(30f, banner.getX(), 0f);
        assertEquals(40f, banner.getY(), 0f);
        assertEquals(120, banner.getLayoutParams().width);
        assertEquals(1, content.getChildCount());
        assertFalse(ad.limiter.canShow());
        assertEquals(List.of("show"), events);

        ad.removeViews();
        assertNull(banner.getParent());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void bannerClickOpensTheAdUrlAndReportsTheClick() {
        ad.showBanner(activity, 120, 60, 0, 0);
        ad.bannerView.performClick();
        // Robolectric keeps the intents an activity starts; the click's intent is taken from
        // there.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ad.config.url, opened.getDataString());
        assertEquals(List.of("show", "clicked"), events);
    }
}
