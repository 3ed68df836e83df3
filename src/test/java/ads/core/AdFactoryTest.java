/*
 * Checks AdFactory's parsing of a result object and of ad units. It also checks that
 * ResultNotifier hands a list of results only to listeners registered when it notifies. The
 * notifier is a process-wide singleton, so the test removes its listener again after notifying.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {

    @Test
    public void parsedResultReachesTheListenersStillRegistered() throws Exception {
        List<List<ResultData>> heard = new ArrayList<>();
        List<List<ResultData>> removedHeard = new ArrayList<>();
        // Method references on separate lists, so each listener's deliveries are counted on their
        // own.
        ResultNotifier.ResultListener listener = heard::add;
        ResultNotifier.ResultListener removed = removedHeard::add;
        ResultNotifier notifier = ResultNotifier.getInstance();
        notifier.addListener(listener);
        // Added twice, yet heard is expected to hold one delivery, so a duplicate registration
        // must not lead to a second call.
        notifier.addListener(listener);
        notifier.addListener(removed);
        notifier.removeListener(removed);

        // The result's keys are hidden strings, which read as "".
        ResultData result = AdFactory.parseResult(new JSONObject().put("", "placement-1"));
        notifier.notifyListeners(Collections.singletonList(result));
        // Removed so the singleton stops calling into this test's list afterwards.
        notifier.removeListener(listener);

        assertEquals(1, heard.size());
        assertSame(result, heard.get(0).get(0));
        assertTrue(removedHeard.isEmpty());
    }

    @Test
    public void resultWithoutPlacementIsDropped() {
        // An object with no keys has no placement, and parseResult answers null instead of a
        // result.
        assertNull(AdFactory.parseResult(new JSONObject()));
    }

    @Test
    public void unitNeedsPlacementAndFormat() {
        // An empty placement or a null format gives null. "native" gives a NativeAdUnit, while
        // another format such as "banner" gives exactly AdUnit, not a subclass.
        assertNull(AdFactory.createAdUnit("", "native", "{}", null));
        assertNull(AdFactory.createAdUnit("p1", null, "{}", null));
        assertTrue(AdFactory.createAdUnit("p1", "native", "{}", null) instanceof NativeAdUnit);
        assertEquals(AdUnit.class, AdFactory.createAdUnit("p1", "banner", "{}", null).getClass());
    }
}
