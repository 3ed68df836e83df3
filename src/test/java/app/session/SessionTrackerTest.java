package app.session;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import analytics2.Recorder;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void pausesFlushAndAReturnAfterStopStartsANewSession() throws Exception {
        Recorder r = Recorder.start(RuntimeEnvironment.getApplication());
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause();
        assertEquals("[pause]", r.calls.toString());
        activity.stop().start().resume();
        assertEquals("[pause, background]", r.calls.toString());
    }
}
