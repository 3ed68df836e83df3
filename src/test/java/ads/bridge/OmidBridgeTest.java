/*
 * Checks that OmidBridge forwards start and end events only to the registered AdSessions whose ids
 * it is given. A second end for the same session is dropped until clear() is called. Sessions live
 * in the AdSessionRegistry singleton, so each test empties it afterwards. The bridge does its work
 * through a TaskQueue, so the tests wait for results with drain, which relies on the queue keeping
 * order.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.iab.omid.library.pubnativenet.adsession.AdSession;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import ads.task.TaskQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sessions.AdSessionRegistry;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OmidBridgeTest {
    private final AdSession session = new AdSession("s1");
    private final AdSession otherSession = new AdSession("s2");
    /**
     * Used only by drain as a sentinel: once its start has arrived, every task queued before it
     * has run.
     */
    private final AdSession marker = new AdSession("marker");

    @After
    public void removeSessions() {
        // The registry is a singleton that outlives the test, so sessions left in it would receive
        // later tests' events.
        AdSessionRegistry.getInstance().getAdSessions().clear();
    }

    /**
     * Runs the queued tasks (each works on the queue's thread and reports back on the main looper)
     * until a start sent last to a marker session has arrived: the queue runs in order.
     */
    private void drain(OmidBridge bridge) throws Exception {
        // Counts the marker's starts so far, so a later drain waits for a new start and not for
        // one that arrived earlier.
        int before = marker.getAdSessionStatePublisher().started.size();
        bridge.startSession(new JSONObject(), new HashSet<>(Collections.singleton("marker")), 0);
        // Polls for up to 500 rounds of 10 ms, about five seconds. Each round idles the main
        // looper so reports posted there are delivered. The loop stops early once the marker's
        // start arrives; if it never arrives, the loop just ends and the assertions below decide.
        for (int i = 0; i < 500 && marker.getAdSessionStatePublisher().started.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startAndEndReachOnlyTheNamedSessionsAndARepeatedEndIsSkipped() throws Exception {
        AdSessionRegistry.getInstance().getAdSessions().addAll(Arrays.asList(session, otherSession, marker));
        OmidBridge bridge = new OmidBridge(new TaskQueue());
        HashSet<String> ids = new HashSet<>(Collections.singleton("s1"));
        JSONObject start = new JSONObject().put("event", "start");
        JSONObject end = new JSONObject().put("event", "end");

        bridge.startSession(start, ids, 0);
        bridge.endSession(end, ids, 0);
        // A new but equal end object, so skipping it cannot rest on the same object being sent
        // twice.
        bridge.endSession(new JSONObject().put("event", "end"), ids, 0);
        drain(bridge);

        assertEquals(Collections.singletonList(start.toString()), session.getAdSessionStatePublisher().started);
        assertEquals(Collections.singletonList(end.toString()), session.getAdSessionStatePublisher().ended);
        assertEquals(0, otherSession.getAdSessionStatePublisher().started.size());

        // After clear() the bridge no longer holds the earlier end, so the same end reaches s1 a
        // second time.
        bridge.clear();
        bridge.endSession(end, ids, 0);
        drain(bridge);

        assertEquals(2, session.getAdSessionStatePublisher().ended.size());
        // Two marker starts, one from each drain.
        assertEquals(2, marker.getAdSessionStatePublisher().started.size());
    }
}
