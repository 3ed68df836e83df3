/*
 * Publishes a session-end payload to each registered ad session whose id is in the task's set,
 * unless the payload equals the JSON the source last stored. The background step compares and
 * stores. onPostExecute then publishes only a non-empty result before the queue callback runs.
 */
package ads.task;

import android.text.TextUtils;

import java.util.HashSet;

import json.JsonUtils;

import org.json.JSONObject;

import sessions.AdSessionRegistry;

public class SessionEndTask extends SessionEventTask {
    public SessionEndTask(JsonSource jsonSource, HashSet<String> sessionIds, JSONObject payload, long duration) {
        super(jsonSource, sessionIds, payload, duration);
    }

    private void publishEnd(String serializedJson) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            for (com.iab.omid.library.pubnativenet.adsession.AdSession adSession : registry.getAdSessions()) {
                if (sessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(serializedJson, duration);
                }
            }
        }
    }

    protected String sendOnce(Object... args) {
        // A duplicate returns null, so notifyFinished skips publishing but still advances the
        // queue, and the stored JSON stays as it was.
        if (JsonUtils.isEqual(payload, source.getJson())) {
            return null;
        }

        // Stored before publishing, so an identical end queued right after is dropped.
        source.setJson(payload);

        return payload.toString();
    }

    @Override
    protected void notifyFinished(String result) {
        if (!TextUtils.isEmpty(result)) {
            publishEnd(result);
        }
        super.notifyFinished(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return sendOnce(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyFinished((String) result);
    }
}
