package com.iab.omid.library.pubnativenet.adsession;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement SDK's ad session (outside code): it has an id, and its state
 * publisher keeps each start (a) and end (b) event it is sent, so a run shows what reached it.
 */
public class AdSession {
    private final String adSessionId;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSession(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    public static class AdSessionStatePublisher {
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
