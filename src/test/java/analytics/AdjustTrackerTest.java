package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics2.Analytics;
import analytics2.Recorder;

@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void namedEventsGoToAdjustByTheirToken() throws Exception {
        Recorder.start(app);
        SharedPrefs.putString4(app, "", ""); // the hidden pref keys are one key: no network stored
        AdjustTracker.init(app, "app-key");
        Adjust.events.clear();
        Map<String, String> tokens = new HashMap<>();
        tokens.put("level_up", "tok1");
        tokens.put("purchase", "tok2");
        AdjustTracker.setGlobalParams(tokens);
        Analytics.logEvent("level_up", 1);
        assertFalse(AdjustTracker.trackSimpleEvent("unknown"));
        assertTrue(AdjustTracker.trackEventByName("purchase", 4.99, "USD", "order-1"));
        assertEquals(2, Adjust.events.size());
        assertEquals("tok1", Adjust.events.get(0).eventToken);
        assertEquals(null, Adjust.events.get(0).revenue);
        assertEquals("tok2", Adjust.events.get(1).eventToken);
        assertEquals(4.99, Adjust.events.get(1).revenue, 0);
        assertEquals("order-1", Adjust.events.get(1).orderId);
    }

    @Test
    public void anAttributionWithoutCostIsReported() throws Exception {
        Recorder r = Recorder.start(app);
        SharedPrefs.putString4(app, "", "");
        AdjustTracker.init(app, "app-key");
        int before = r.events.size();
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.trackerToken = "trk";
        Adjust.attributionChanged(attribution);
        assertEquals(before + 1, r.events.size());
    }
}
