/*
 * Publishes a session-start payload to every registered ad session whose id is in the set, with no
 * duplicate check and without touching the source's stored JSON. The background step only
 * serializes. Publishing happens in notifyFinished on the main thread, before the queue is told
 * the task is done.
 */
package ads.task;

import java.util.HashSet;

import org.json.JSONObject;

import sessions.AdSessionRegistry;

public class SessionStartTask extends SessionEventTask {
    public SessionStartTask(JsonSource jsonSource, HashSet<String> sessionIds, JSONObject payload, long duration) {
        super(jsonSource, sessionIds, payload, duration);
    }

    private void publishStart(String serializedJson) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            for (com.iab.omid.library.pubnativenet.adsession.AdSession adSession : registry.getAdSessions()) {
                if (sessionIds.contains(adSession.getAdSessionId())) {
                    // Sessions not in the set are skipped, and a null registry publishes nothing.
                    adSession.getAdSessionStatePublisher().a(serializedJson, duration);
                }
            }
        }
    }

    protected String buildPayload(Object... args) {
        return payload.toString();
    }

    @Override
    protected void notifyFinished(String result) {
        publishStart(result);
        super.notifyFinished(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return buildPayload(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyFinished((String) result);
    }
}
