/*
 * Checks two Analytics paths with Recorder standing in for the tracker. After a login is stored, a
 * fresh init must pick an EventReporter as its tracker. logAd and logAdDetailed must each put
 * their arguments in separate slots of the event's content object. For that second test a
 * Robolectric shadow replaces StringDecoder.decode, so that every decoded key differs.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReporterStartsWhileALoginIsStored() throws Exception {
        Recorder.start(app);
        Analytics.onLoginSuccess(42, "token", "http://127.0.0.1/");
        // Lets the work that the login posted on the main looper run first.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the tracker, so the init below must choose it again, now with the login stored.
        Recorder.set(Analytics.class, "tracker", null);
        Analytics.init(app, "");
        assertTrue(Recorder.get(Analytics.class, "tracker") instanceof EventReporter);
    }

    /** Numbers the hidden keys, so each slot of an event keeps its own key. */
    @Implements(StringDecoder.class)
    public static class NumberedKeys {
        /**
         * Shared by all decode calls in the run, so keys keep rising and never repeat; only the
         * order of slots is asserted, not the keys.
         */
        private static int next;

        @Implementation
        public static String decode(byte[] data, String key) {
            // Ignores data and key, so every decoded string becomes k followed by a running
            // number.
            return "k" + next++;
        }
    }

    /**
     * Takes the event's values object, picks the member under its second name, and lists that
     * member's values in the order its keys come back.
     */
    private static List<Object> reportSlots(JSONObject event) throws Exception {
        JSONObject params = event.getJSONObject("values");
        JSONObject content = params.getJSONObject(params.names().getString(1));
        List<Object> slots = new ArrayList<>();
        for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
            slots.add(content.get(keys.next()));
        }
        return slots;
    }

    @Test
    @Config(shadows = NumberedKeys.class)
    public void logAdAndLogAdDetailedFillTheReportSlotsByName() throws Exception {
        Recorder r = Recorder.start(app);
        Analytics.logAd("rewarded", "p1", "max", "US", "USD", 0.5, "s1", "ifa", "ifv", "u1");
        Analytics.logAdDetailed("rewarded", "p1", "max", "US", "USD", 0.5, "top", "DE", "s1", "ifa", "ifv", "u1");
        // Index 2, not 1, for logAdDetailed's event means logAd recorded two events. The event
        // kind and the ifv argument appear in no slot.
        assertEquals(Arrays.asList("USD", "p1", "max", "US", "s1", 0.5, "ifa", "u1"), reportSlots(r.events.get(0)));
        assertEquals(Arrays.asList("USD", "p1", "top", "max", "DE", "s1", 0.5, "ifa", "u1"), reportSlots(r.events.get(2)));
    }
}
