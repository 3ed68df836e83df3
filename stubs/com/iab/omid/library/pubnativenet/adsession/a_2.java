package com.iab.omid.library.pubnativenet.adsession;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement SDK's ad session (outside code): it has an id, and its state
 * publisher keeps each start (a) and end (b) event it is sent, so a run shows what reached it.
 */
public class a_2 {
    private final String adSessionId;
    private final StatePublisher publisher = new StatePublisher();

    public a_2(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public StatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    public static class StatePublisher {
        public final List<String> started = new ArrayList<>();
        public final List<String> ended = new ArrayList<>();

        public void a(String json, long duration) {
            started.add(json);
        }

        public void b(String json, long duration) {
            ended.add(json);
        }
    }
}
