package analytics.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorlebex.sdk.api.structure.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.SharedPrefs;
import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private static String json(double value) throws Exception {
        return new JSONObject().put(StringDecoder.decode(new byte[]{}, ""), value).toString();
    }

    @Test
    public void adRevenueGoesToFirebaseAndCrossedLevelsAreLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        a_2.initContext(app);
        SharedPrefs.putLong2(app, StringDecoder.decode(new byte[]{}, ""), 0L); // no daily reset recorded yet
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.init();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        firebase.events.clear();
        tracker.setCurrentEvent(json(0.05));
        tracker.handleUpdate(json(0));
        assertEquals(1, firebase.events.size());
        tracker.handleUpdate(json(0.06));
        assertTrue(firebase.events.size() > 2);
    }
}
