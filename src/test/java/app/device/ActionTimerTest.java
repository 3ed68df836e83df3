package app.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics2.Recorder;

@RunWith(RobolectricTestRunner.class)
public class ActionTimerTest {

    @Test
    public void theGamesTrackingCallsReachAnalytics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder r = Recorder.start(app);
        ActionTimer.trackEvent(app, "launch");
        ActionTimer.logValue(app, "model", "arm64");
        ActionTimer.logEvent(app, "push", Collections.singletonMap("id", "7"));
        ActionTimer.logTimedEvent(app, "load", null, 1500);
        ActionTimer.startTimer(app, "splash");
        ActionTimer.stopTimer(app, "unstarted");
        assertEquals(4, r.events.size());
        assertEquals("{\"name\":\"launch\",\"count\":1}", r.events.get(0).toString());
        assertEquals("{\"name\":\"model\",\"value\":\"arm64\"}", r.events.get(1).toString());
        assertEquals("7", r.events.get(2).getJSONObject("values").getString("id"));
        assertEquals(1500, r.events.get(3).getInt("count"));
    }
}
