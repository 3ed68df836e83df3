/*
 * Collects analytics events from lifecycle and event callbacks, then uploads them in batches from
 * a dedicated worker thread. onEvent appends to a shared pending queue, and flush posts message 1
 * to the worker handler, which runs sendPending. A self-rescheduling runnable on the app handler
 * also flushes every 60 seconds. No upload happens until fetchSession has received a server
 * sequence number that seeds lastSeq and sets initialized. sendBatch numbers events upward from
 * lastSeq and posts them as JSON; failed batches and first-attempt rejections go back to the head
 * of the queue.
 */
package analytics2;

import app.core.SharedPrefs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonParam;
import okhttp3.Call;
import strings.StringDecoder;
import app.device.ActionTimer;
import util.HttpClient;

/**
 * Implements LifecycleListener so that app start, stop, pause, background and visibility changes
 * decide when queued events are pushed.
 */
public class EventReporter implements LifecycleListener {
    private static String TAG = "";

    static {
        // StringDecoder produces the log tag once, when the class loads, and every log call below
        // shares it.
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Queue guarded by its own monitor; new events go to the tail, while failed or rejected events
     * are re-inserted at the head so they go out before newer ones.
     */
    private final List<ReportEvent> pendingEvents = new LinkedList<>();
    private final Map<String, List<ReportEvent>> eventsByKey = new HashMap<>();
    /**
     * sendPending holds this for the whole drain-and-send, so two batches never overlap.
     */
    private final Object lock = new Object();
    /**
     * Each run flushes and then re-posts itself, so once scheduled it repeats every 60 seconds
     * until its callbacks are removed.
     */
    private final Runnable periodicFlush = new Runnable() {
        @Override
        public void run() {
            flush();
            scheduleFlush();
        }
    };
    long pendingSeq = 0;
    int failureCount = 0;
    /**
     * Set by onVisibilityChanged; while false, sendPending leaves events queued.
     */
    private boolean enabled = true;
    /**
     * Counts events since the last count-triggered flush; see onEvent for the threshold.
     */
    private int pendingCount = 0;
    /**
     * Becomes true after fetchSession succeeds; until then sendPending fetches a session instead
     * of sending.
     */
    private boolean initialized = false;
    /**
     * Blocks a second session request while one is outstanding; each callback path clears it.
     */
    private boolean fetching = false;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private boolean mIsDebug = false;
    /**
     * Starts at construction time in milliseconds and is raised for each batch to at least the
     * current time, so every batch gets a larger value.
     */
    private long sequenceId = System.currentTimeMillis();
    /**
     * Highest message sequence known, fed by the server and by locally assigned ids; updateSeq
     * only ever raises it.
     */
    private long lastSeq = 0;
    private final Context mContext;

    /**
     * Order matters: the worker handler must exist before scheduleFlush, because the periodic
     * runnable calls flush, which posts to workerHandler.
     */
    EventReporter() {
        mContext = AppContext.getContext();
        mIsDebug = AppInfo.isDebug(mContext);
        initWorker();
        scheduleFlush();
        long uid = UserIdentity.getUidAsLong();
        String token = UserIdentity.getToken();
        // A session is requested up front only when a uid of zero or more and a token are present;
        // otherwise the first sendPending tries again.
        if (uid >= 0 && !TextUtils.isEmpty(token)) {
            fetchSession();
        }
    }

    @Override
    public void onStart() {
        // Resets failureCount and pushes whatever is queued as soon as the app starts.
        failureCount = 0;
        flush();
    }

    @Override
    public void onStop() {
        flush();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Hiding pauses uploads; becoming visible flushes what built up meanwhile.
        this.enabled = visible;
        if (this.enabled) {
            flush();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onBackground() {
        // Restarts the 60-second timer instead of flushing immediately.
        scheduleFlush();
    }

    @Override
    public void onPause() {
        flush();
    }

    @Override
    public void onEvent(String key, JsonParam data, boolean immediate) {
        // Counter is bumped outside the pendingEvents lock, unlike the queue itself.
        pendingCount++;
        synchronized (pendingEvents) {
            pendingEvents.add(new ReportEvent(key, data));
        }
        Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + key);

        // Example: the ninth event only queues; the tenth flushes and resets the counter. An
        // immediate event flushes at any count and also resets it.
        if (pendingCount >= 10 || immediate) {
            pendingCount = 0;
            flush();
        }
    }

    /**
     * Removing queued messages with the same code first merges a burst of flush calls into one
     * pending run; a run already executing is not affected.
     */
    public void sendMessage(int what) {
        workerHandler.removeMessages(what);
        workerHandler.sendEmptyMessage(what);
    }

    public void flush() {
        // Code 1 is the only message handleMessage acts on.
        sendMessage(1);
    }

    private void scheduleFlush() {
        // Exceptions from the app handler are swallowed so that scheduling problems never reach
        // lifecycle callers.
        try {
            AppContext.getHandler().removeCallbacks(periodicFlush);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(periodicFlush, 60 * 1000);
        } catch (Exception e) {
        }
    }

    private void cancelFlush() {
        try {
            AppContext.getHandler().removeCallbacks(periodicFlush);
        } catch (Exception e) {
        }
    }

    private void initWorker() {
        // The HandlerThread's looper runs each sendPending in turn, off the main thread, so the
        // blocking HTTP post in sendBatch does not stall the UI.
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: {
                        sendPending();
                    }
                    break;
                }
            }
        };
    }

    private void sendPending() {
        // Needs network, a non-empty token and a uid above zero; returning here leaves events
        // queued for a later flush.
        if (!DeviceInfo.isNetworkConnected(mContext) || TextUtils.isEmpty(UserIdentity.getToken()) || UserIdentity.getUidAsLong() <= 0) {
            Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The session fetch's success callback calls flush itself, so events held back here go out
        // once a sequence is known.
        if (!initialized) {
            fetchSession();
            return;
        }

        synchronized (lock) {
            if (!enabled) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            String ssid = "" + sequenceId;
            List<ReportEvent> currentEvents = null;
            synchronized (pendingEvents) {
                if (pendingEvents.size() == 0) {
                    return;
                }
                // Drains the whole queue into a local list under the lock, so events arriving
                // during the network call collect in the emptied shared queue.
                currentEvents = new LinkedList<ReportEvent>();
                ssid = "" + sequenceId;
                Iterator<ReportEvent> iter = pendingEvents.iterator();
                while (iter.hasNext()) {
                    currentEvents.add(iter.next());
                    iter.remove();
                }
            }
            if (currentEvents.isEmpty()) {
                return;
            }
            // Copy of the same event objects; on failure their ids and retry counts are cleared,
            // so the next attempt numbers them again from lastSeq.
            List<ReportEvent> oldList = new LinkedList<>(currentEvents);
            boolean ok = sendBatch(currentEvents);
            if (!ok) {
                // Put the batch back at the head of the queue so it is sent again.
                for (ReportEvent item : oldList) {
                    item.setMsgId(0);
                    item.setRetryCount(0);
                }
                synchronized (pendingEvents) {
                    // Index 0 puts the failed batch ahead of events queued meanwhile: batch [a, b]
                    // failing while c arrives gives [a, b, c].
                    pendingEvents.addAll(0, oldList);
                }
                currentEvents.clear();
            }
        }
    }

    /**
     * Builds and posts one upload. A status-0 reply returns true, while a null reply, a non-zero
     * status or a JSON error returns false, which makes sendPending requeue the batch.
     */
    private boolean sendBatch(List<ReportEvent> events) {
        long uid = UserIdentity.getUidAsLong();
        String version = AppInfo.getVersionName(AppContext.getContext());
        int versionCode = AppInfo.getVersionCode(AppContext.getContext());
        int ts = AppUtils.getCurrentTimestamp();
        JSONArray list = new JSONArray();
        JSONObject payload = new JSONObject();
        try {
            // Example: lastSeq 100 and two events with id 0 get ids 101 and 102, each passed to
            // updateSeq, and lastId ends at 102. Events that already carry an id keep it.
            long maxId = getLastSeq();
            long lastId = maxId;
            for (ReportEvent event : events) {
                // Counts attempts per event; handleResponse treats a count of 1 as a first
                // attempt.
                event.setRetryCount(event.getRetryCount() + 1);
                if (event.getMsgId() == 0) {
                    maxId++;
                    updateSeq(maxId);
                    event.setMsgId(maxId);
                }
                lastId = event.getMsgId();
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(new byte[]{}, ""), event.getMsgId());
                item.put(StringDecoder.decode(new byte[]{}, ""), event.getSessionId());
                item.put(StringDecoder.decode(new byte[]{}, ""), event.getEventData());
                item.put(StringDecoder.decode(new byte[]{}, ""), event.getOrigin().toJson());
                list.put(item);
            }
            payload.put(StringDecoder.decode(new byte[]{}, ""), uid);
            payload.put(StringDecoder.decode(new byte[]{}, ""), UserIdentity.getToken());
            payload.put(StringDecoder.decode(new byte[]{}, ""), lastId);
            payload.put(StringDecoder.decode(new byte[]{}, ""), ts);
            payload.put(StringDecoder.decode(new byte[]{}, ""), version);
            payload.put(StringDecoder.decode(new byte[]{}, ""), versionCode);
            // The event list is stored as a JSON string value, not as a nested array.
            payload.put(StringDecoder.decode(new byte[]{}, ""), list.toString());
            // Example: sequenceId 1000 and now 5000 give 5000; sequenceId 5000 and now 4000 give
            // 5001.
            sequenceId += 1;
            long now = System.currentTimeMillis();
            if (sequenceId < now) {
                sequenceId = now;
            }
            payload.put(StringDecoder.decode(new byte[]{}, ""), sequenceId);
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + lastId + StringDecoder.decode(new byte[]{}, "") + sequenceId);
            String content = payload.toString();
            if (Logger.isEnabled()) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + content);
            }
            // An empty parameter adds nothing to the configured query.
            String url = buildSignUrl("");
            String resp = HttpClient.post(url, content);
            if (Logger.isEnabled()) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + resp);
            }
            // A null response counts as failure, and the URL is reported through ActionTimer.
            if (resp == null) {
                try {
                    ActionTimer.reportError(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return true;
                    }
                }
                return false;
            }
            try {
                JSONObject respBody = new JSONObject(resp);
                // Missing keys make getLong or getJSONObject throw, which the catch turns into
                // failure.
                long status = respBody.getLong(StringDecoder.decode(new byte[]{}, ""));
                if (status == 0) {
                    JSONObject data = respBody.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    handleResponse(data, events);
                } else {
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies a successful reply: raises lastSeq to the server's value and requeues events the
     * server rejected on their first attempt.
     */
    private void handleResponse(JSONObject data, List<ReportEvent> events) {
        try {
            long serverSeq = data.getLong(StringDecoder.decode(new byte[]{}, ""));
            // The value is discarded, but getString throws if the key is missing, which skips
            // updateSeq and any requeue.
            data.getString(StringDecoder.decode(new byte[]{}, ""));
            JSONArray records = data.getJSONArray(StringDecoder.decode(new byte[]{}, ""));
            List<ReportEvent> retries = new LinkedList<ReportEvent>();
            // Events rejected (-1) on their first attempt are queued again with a fresh id.
            if (records != null && records.length() > 0 && events != null && events.size() > 0) {
                for (int i = 0; i < records.length(); i++) {
                    JSONObject r = records.getJSONObject(i);
                    long msgID = r.getLong(StringDecoder.decode(new byte[]{}, ""));
                    int ret = r.getInt(StringDecoder.decode(new byte[]{}, ""));
                    if (ret == -1) {
                        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + msgID);
                        for (ReportEvent e : events) {
                            if (e.getMsgId() == msgID) {
                                Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + msgID + StringDecoder.decode(new byte[]{}, "") + e.getRetryCount());
                                // Only first-attempt rejections are retried; an event rejected
                                // with a retry count above 1 is not requeued.
                                if (e.getRetryCount() == 1) {
                                    e.setMsgId(0);
                                    e.setRetryCount(0);
                                    retries.add(e);
                                }
                            }
                        }
                    }
                }
            }
            // updateSeq only raises lastSeq, so a server value below it changes nothing.
            updateSeq(serverSeq);
            if (!retries.isEmpty()) {
                synchronized (pendingEvents) {
                    // No flush is posted here; requeued events go out on the next trigger.
                    pendingEvents.addAll(0, retries);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes events whose assigned id is at or below maxId; id 0 means unassigned and is kept.
     * Example, maxId 105: ids 0, 103, 107 leave 0 and 107.
     */
    private void removeExpired(List<ReportEvent> events, int maxId) {
        Iterator<ReportEvent> iter = events.iterator();
        while (iter.hasNext()) {
            ReportEvent e = iter.next();
            if (e.getMsgId() != 0 && maxId >= e.getMsgId()) {
                Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMsgId());
                iter.remove();
            }
        }
    }

    /**
     * Runs removeExpired on each list and drops entries left empty; a null map does nothing.
     */
    private void removeExpiredAll(Map<Long, List<ReportEvent>> eventsByKey, int maxId) {
        if (eventsByKey == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<ReportEvent>>> iter = eventsByKey.entrySet().iterator();
        while (iter.hasNext()) {
            List<ReportEvent> events = iter.next().getValue();
            removeExpired(events, maxId);
            if (events.isEmpty()) {
                iter.remove();
            }
        }
    }

    /**
     * Builds a URL from the base stored in SharedPrefs: scheme and host, the base path without its
     * trailing slash, the given path, then the base query merged with paramString.
     */
    private String buildUrl(String path, String paramString) {
        String finalUrl = "";
        try {
            String url = SharedPrefs.getString(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
            if (Logger.isEnabled()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + url);
            }
            Uri purl = Uri.parse(url);
            String scheme = purl.getScheme();
            String host = purl.getHost();
            String path1 = purl.getPath();
            String query = purl.getQuery();
            if (!TextUtils.isEmpty(paramString)) {
                // When the base already has a usable query, paramString is appended after a
                // separator; otherwise it becomes the whole query.
                if (!TextUtils.isEmpty(query) && !TextUtils.equals(query, StringDecoder.decode(new byte[]{}, ""))) {
                    query = query + StringDecoder.decode(new byte[]{}, "") + paramString;
                } else {
                    query = paramString;
                }
            }
            if (Logger.isEnabled()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + scheme + StringDecoder.decode(new byte[]{}, "") + host + StringDecoder.decode(new byte[]{}, "") + path1 + StringDecoder.decode(new byte[]{}, "") + query);
            }
            // Example: base path "/api/" becomes "/api", so joining it with the given path does
            // not double the slash.
            if (!TextUtils.isEmpty(path1) && path1.length() > 0 && path1.charAt(path1.length() - 1) == '/') {
                path1 = path1.substring(0, path1.length() - 1);
            }
            // The query separator is added only when there is a query.
            finalUrl = scheme + StringDecoder.decode(new byte[]{}, "") + host + path1 + path + ((TextUtils.isEmpty(query)) ? "" : (StringDecoder.decode(new byte[]{}, "") + query));
            if (Logger.isEnabled()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + path + StringDecoder.decode(new byte[]{}, "") + finalUrl);
            }
        } catch (Exception e) {
        }
        // Any exception leaves finalUrl as the empty string it started with.
        return finalUrl;
    }

    private String buildFetchUrl(String param) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), param);
    }

    private String buildSignUrl(String param) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), param);
    }

    /**
     * Requests a session sequence asynchronously. It returns at once if already initialized, if a
     * request is in flight, or if offline.
     */
    private void fetchSession() {
        if (initialized) {
            return;
        }
        if (fetching) {
            return;
        }
        if (!DeviceInfo.isNetworkConnected(mContext)) {
            return;
        }
        try {
            // Query parameters carry the uid, the token and the current time in milliseconds.
            String st = StringDecoder.decode(new byte[]{}, "") + UserIdentity.getUidAsLong() + StringDecoder.decode(new byte[]{}, "") + UserIdentity.getToken() + StringDecoder.decode(new byte[]{}, "") + System.currentTimeMillis();
            String url = buildFetchUrl(st);
            // Set before the async call, so overlapping calls from the constructor and from
            // sendPending return early.
            fetching = true;
            HttpClient.getAsync(url, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fetching = false;
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    fetching = false;
                    try {
                        String res = response.body().string();
                        if (res != null) {

                            JSONObject json = new JSONObject(res);
                            long ret = json.getLong(StringDecoder.decode(new byte[]{}, ""));
                            // Success seeds lastSeq, marks the reporter initialized and flushes
                            // any events held back.
                            if (ret == 0) {
                                JSONObject data = json.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                                long seq = data.getLong(StringDecoder.decode(new byte[]{}, ""));
                                updateSeq(seq);
                                initialized = true;
                                flush();
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + seq);
                            } else {
                                try {
                                    // A non-zero code is reported and initialized stays false, so
                                    // the next sendPending requests a session again.
                                    ActionTimer.reportError(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + ret);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                ActionTimer.reportError(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fetching = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            fetching = false;
        }
    }

    /**
     * Keeps the maximum: lastSeq 100 with serverSeq 90 stays 100 and only logs, while serverSeq
     * 120 raises it to 120.
     */
    private void updateSeq(long serverSeq) {
        if (lastSeq < serverSeq) {
            lastSeq = serverSeq;
        } else {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    private long getLastSeq() {
        return lastSeq;
    }
}
