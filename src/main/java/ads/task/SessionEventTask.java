/*
 * Holds the fields shared by session tasks: a private copy of the id set, so later changes by the
 * caller do not alter which sessions are targeted, plus the payload and duration.
 */
package ads.task;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SessionEventTask extends AsyncJsonTask {
    protected final HashSet<String> sessionIds;
    protected final JSONObject payload;
    protected final long duration;

    public SessionEventTask(AsyncJsonTask.JsonSource jsonSource, HashSet<String> sessionIds, JSONObject payload, long duration) {
        super(jsonSource);
        this.sessionIds = new HashSet<>(sessionIds);
        this.payload = payload;
        this.duration = duration;
    }
}
