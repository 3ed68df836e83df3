/*
 * Checks that AdjustTracker reports an attribution that carries no cost data. Recorder takes the
 * analytics tracker's place, an attribution set by hand goes through Adjust, and the test expects
 * exactly one more recorded event.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics2.Recorder;

@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAttributionWithoutCostIsReported() throws Exception {
        Recorder r = Recorder.start(app);
        SharedPrefs.putString(app, "", "");
        AdjustTracker.init(app, "app-key");
        // Events recorded during init are counted first, so only the attribution's event is
        // measured.
        int before = r.events.size();
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.trackerToken = "trk";
        Adjust.attributionChanged(attribution);
        assertEquals(before + 1, r.events.size());
    }
}
