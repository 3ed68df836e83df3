/*
 * Checks that ActionTimer logs nothing when stopTimer names a timer that startTimer never began,
 * using a Recorder started on the Robolectric application to capture events.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics2.Recorder;

@RunWith(RobolectricTestRunner.class)
public class ActionTimerTest {

    @Test
    public void aTimerThatWasNotStartedLogsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder r = Recorder.start(app);
        ActionTimer.startTimer(app, "splash");
        ActionTimer.stopTimer(app, "unstarted");
        // The count covers both calls, so starting "splash" must not log anything either.
        assertEquals(0, r.events.size());
    }
}
