package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReporterStartsWhileALoginIsStored() throws Exception {
        Recorder.start(app);
        Analytics.onLoginSuccess(42, "token", "http://127.0.0.1/");
        shadowOf(Looper.getMainLooper()).idle();
        Recorder.set(Analytics.class, "tracker", null);
        Analytics.init(app, "");
        assertTrue(Recorder.get(Analytics.class, "tracker") instanceof EventReporter);
    }

    @Test
    public void logAdFillsTheSameSlotsAsLogAdDetailed() throws Exception {
        Recorder r = Recorder.start(app);
        Analytics.logAd("rewarded", "p1", "max", "US", "USD", 0.5, "s1", "ifa", "ifv", "u1");
        Analytics.logAdDetailed("rewarded", "p1", "max", "US", "USD", 0.5, null, null, "s1", "ifa", "ifv", "u1");
        JSONObject plain = r.events.get(0).getJSONObject("values");
        JSONObject detailed = r.events.get(2).getJSONObject("values");
        assertEquals(detailed.toString(), plain.toString());
        assertEquals(r.events.get(3).toString(), r.events.get(1).toString());
    }
}
