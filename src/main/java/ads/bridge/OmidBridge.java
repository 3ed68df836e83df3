/*
 * Sends ad session start, session end and reset events through one TaskQueue, so they run one at a
 * time in the order they were enqueued. The bridge keeps the last session-end JSON. SessionEndTask
 * reads and replaces it to skip repeated payloads, and clear() empties it so the next end is sent
 * even if it matches.
 */
package ads.bridge;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import ads.task.AsyncJsonTask;
import ads.task.NullEventTask;
import ads.task.SessionEndTask;
import ads.task.SessionStartTask;
import ads.task.TaskQueue;

import org.json.JSONObject;

public class OmidBridge implements AsyncJsonTask.JsonSource {
    private final TaskQueue queue;
    private JSONObject json;

    public OmidBridge(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    @VisibleForTesting
    public JSONObject getJson() {
        return json;
    }

    @Override
    @VisibleForTesting
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void startSession(JSONObject sessionJson, HashSet<String> sessionIds, long deferredSeconds) {
        // Start tasks never read or change the stored JSON, so a start does not affect the
        // end-event duplicate check.
        queue.enqueue(new SessionStartTask(this, sessionIds, sessionJson, deferredSeconds));
    }

    public void clear() {
        queue.enqueue(new NullEventTask(this));
    }

    public void endSession(JSONObject json, HashSet<String> sessionIds, long deferredSeconds) {
        queue.enqueue(new SessionEndTask(this, sessionIds, json, deferredSeconds));
    }
}
