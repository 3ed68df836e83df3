/*
 * Pairs an event key with its JSON data, plus a server id and a retry count, which both stay 0
 * until set.
 */
package analytics2;

import json.JsonParam;

/**
 * One queued event of {@link EventReporter}: its topic, its data, the id the server knows it by and its tries.
 */
public class ReportEvent {
    /**
     * Computed once when the class loads, so every event in one process run reports the same
     * session id.
     */
    private static final String SESSION_ID = "" + System.currentTimeMillis();

    private final String key;
    private final JsonParam origin;
    private long msgId;
    private int retryCount;

    public ReportEvent(String key, JsonParam origin) {
        this.key = key;
        this.origin = origin;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getSessionId() {
        return SESSION_ID;
    }

    /**
     * Despite its name, this returns the key given to the constructor, not the data.
     */
    public String getEventData() {
        return key;
    }

    public JsonParam getOrigin() {
        return origin;
    }
}
