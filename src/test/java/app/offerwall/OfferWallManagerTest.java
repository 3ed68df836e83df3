/*
 * Checks that OfferWallManager opens no offer wall when its config is null, when the config's id
 * is empty, or when the requested placement is not the configured one. Before each test the vendor
 * SDK is reset to an unloaded state and a listener records every opened and closed callback as
 * text, so an empty list means the wall never opened.
 */
package app.offerwall;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offerwallsdk.OfferWallSdk;

@RunWith(RobolectricTestRunner.class)
public class OfferWallManagerTest {
    // The config's keys and the wall's placement are hidden strings, which read as "".
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener as "opened <id>" or "closed <id>"; both tests expect it to stay
     * empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        OfferWallSdk.getInstance().setAibId(null).load(); // a fresh app: the vendor wall is not loaded
        // as DorlebexBridge hands the wall's events to the game
        OfferWallManager.getInstance().setListener(new OfferWallListener() {
            @Override
            public void onOfferWallOpened(String adId) {
                events.add("opened " + adId);
            }

            @Override
            public void onOfferWallClosed(String adId) {
                events.add("closed " + adId);
            }
        });
    }

    /**
     * Builds a one-entry config map whose only value is the given id.
     */
    private static Map<String, String> config(String id) {
        Map<String, String> config = new HashMap<>();
        config.put("", id);
        return config;
    }

    @Test
    public void wallWithoutIdsOrForAnotherPlacementDoesNotOpen() {
        // A null config, then a config with an empty id, must both leave the manager unable to
        // open the wall.
        OfferWallManager.getInstance().init(app, null);
        OfferWallManager.getInstance().init(app, config(""));
        OfferWallManager.getInstance().openOfferWall("", true);
        assertEquals(List.of(), events);

        // A non-empty id is set here, so the only reason left for no event is that the placement
        // "other" does not match.
        OfferWallManager.getInstance().init(app, config("wall-7"));
        OfferWallManager.getInstance().openOfferWall("other", true);
        assertEquals(List.of(), events);
    }
}
