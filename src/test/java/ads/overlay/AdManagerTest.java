/*
 * Checks that the overlay AdManager stays quiet on bad input. A config string that is not JSON is
 * taken without throwing. Showing, opening or closing an id it never parsed adds no view to the
 * activity's content frame.
 */
package ads.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorlebex.sdk.api.structure.AppHelper;

/** The calls that AdsSdkManager makes (applyCatConfig -> parseAds, showCatAd -> showBanner). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        AppHelper.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // android.R.id.content is the frame that holds the activity's views; its child count is
        // the test's measure of anything shown.
        content = activity.findViewById(android.R.id.content);
    }

    @Test
    public void malformedConfigAndUnknownAdsShowNothing() {
        AdManager.getInstance().parseAds("{not json");
        AdManager.getInstance().showBanner(activity, "unknown", 100, 50, 0, 0);
        AdManager.getInstance().openInteractive("unknown");
        AdManager.getInstance().closeAd("unknown");
        assertEquals(0, content.getChildCount());
    }
}
