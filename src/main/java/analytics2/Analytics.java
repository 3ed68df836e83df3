/*
 * Routes in-app analytics calls through one shared tracker object. init must run first: it stores
 * the report URL, registers session callbacks that turn session reports into map events, chooses
 * between two tracker types from the config, and sends the first events. Each logging method then
 * wraps its arguments in an Event subclass and passes it through dispatchEvent to tracker.onEvent
 * with a topic and a sync flag. Until init has assigned the tracker, nearly every recording method
 * logs an error or returns silently, and drops its data. Server addresses and login credentials
 * are written to shared preferences on the main handler, followed by tracker.onStop.
 */
package analytics2;

import app.core.SharedPrefs;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import analytics.AdjustTracker;
import app.session.SessionListener;
import app.session.SessionTracker;
import analytics2.json.AdEvent;
import analytics2.json.CountEvent;
import analytics2.json.EffectiveEvent;
import analytics2.json.Event;
import analytics2.json.InviteEvent;
import analytics2.json.JsonEvent;
import analytics2.json.MapEvent;
import analytics2.json.NamedEvent;
import analytics2.json.StringEvent;
import analytics2.json.UserEvent;
import app.device.ActionTimer;

import static strings.StringDecoder.decode;

public class Analytics {

    private static String TAG = decode(new byte[]{}, "");
    /**
     * The single tracker behind every dispatch, set once by init and never reset here; null means
     * init has not finished, and guarded calls then return without recording.
     */
    private static LifecycleListener tracker;

    public static void initAuto(Application application) {
        // Falls back to a built-in decoded URL when the config holds none, so init always gets a
        // value from this path, though not always a non-empty one.
        String currentUrl = ReportConfig.getCurrentUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            currentUrl = decode(new byte[]{}, "");
        }
        init(application, currentUrl);
    }

    public static void init(Application application, String baseUrl) {

        // Runs before the already-initialised guard, so a repeated init still refreshes the
        // application context while skipping everything below.
        AppContext.init(application);

        // Makes init idempotent: a second call neither registers another session tracker nor
        // replaces the URL or tracker chosen the first time.
        if (tracker != null) return;

        ReportConfig.setCurrentUrl(baseUrl);

        Log.v(TAG, decode(new byte[]{}, "") + baseUrl);

        // Records the wall-clock time of the first successful init in preferences, in milliseconds
        // since the epoch.
        SharedPrefs.putLong(AppContext.getContext(), decode(new byte[]{}, ""), System.currentTimeMillis());

        try {
            // The session tracker is started before the tracker field is assigned, so any callback
            // that fires in between reaches sendMapEvent or onPause, finds a null tracker and is
            // dropped.
            final SessionTracker sessionTracker = new SessionTracker();

            sessionTracker.start(application, new SessionListener() {

                @Override
                public void onSessionStart() {
                    // The null check matters because a session can begin before init assigns the
                    // tracker.
                    if (tracker != null) tracker.onBackground();
                }

                @Override
                public void reportActivity(String sessionId, long sessionStart, String activityName, long pageStart, long pageSession) {

                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onSessionEnd(String sessionId, long startTime, long time) {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        // The cast narrows a long to an int, so durations above 2,147,483,647 wrap
                        // to a negative or smaller number before reaching the timer.
                        ActionTimer.logTimedEvent(AppContext.getContext(), decode(new byte[]{}, ""), map, (int) time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAppPaused() {
                    Analytics.onPause();
                }

                @Override
                public void reportSession(final String sessionId, final long start, final long end, final long time) {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        ActionTimer.logTimedEvent(AppContext.getContext(), decode(new byte[]{}, ""), map, (int) time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An exception from this call is swallowed without a trace, so a failure here
                    // does not stop the JSON session report that follows.
                    try {
                        ActionTimer.trackEvent(AppContext.getContext(), decode(new byte[]{}, ""));
                    } catch (Exception e) {
                    }

                    try {
                        Map<String, Object> mapEvent = new HashMap<>();
                        JSONObject content = new JSONObject();
                        content.put(decode(new byte[]{}, ""), sessionId);
                        content.put(decode(new byte[]{}, ""), start);
                        content.put(decode(new byte[]{}, ""), end);
                        // Duration is reported in seconds with a fractional part, for example
                        // 90500 becomes 90.5; the start and end values go in unchanged.
                        content.put(decode(new byte[]{}, ""), time / 1000.0);
                        mapEvent.put(decode(new byte[]{}, ""), content);
                        // Sent with sync true, and built inside a try whose catch is empty, so a
                        // JSON or dispatch failure leaves no log entry.
                        sendMapEvent(decode(new byte[]{}, ""), mapEvent,
                                true, false);

                        Log.v(TAG, decode(new byte[]{}, "") + time / 1000.0);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }


        try {
            // Chooses the tracker type from ReportConfig, which was given baseUrl just above; if
            // either constructor throws, tracker stays null and every guarded call afterwards does
            // nothing.
            if (isEnabledByConfig()) {
                tracker = new OnlineTracker();
                Log.v(TAG, decode(new byte[]{}, "") + baseUrl);
            } else {
                tracker = new EventReporter();
                Log.v(TAG, decode(new byte[]{}, "") + baseUrl);
            }
        } catch (Exception e) {
        }


        try {
            // An anonymous HashMap subclass filled by an instance initializer with two fixed
            // decoded pairs.
            Map sessionInfo = new HashMap<String, Object>() {
                {
                    put(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                    put(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                }
            };
            Analytics.sendMapEvent(decode(new byte[]{}, ""),
                    sessionInfo, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A second start-up event with null values and sync true; MapEvent receives the null map
        // as is.
        Analytics.sendMapEvent(decode(new byte[]{}, ""),
                null, true, false);

        try {
            ActionTimer.trackEvent(AppContext.getContext(), decode(new byte[]{}, ""));
            Log.v(TAG, decode(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes null for session, advertising id, vendor id and user id, so those keys are left out
     * of the JSON report.
     */
    public static void logAdRevenue(String adType, String placementId, String platform,
                                    String countryCode, String currency, double value) {

        logAd(adType, placementId, platform, countryCode, currency,
                value, null, null,
                null,null);
    }

    /**
     * The float is widened to double, so the reported value can show float rounding, for example
     * 0.1f arrives as 0.10000000149011612.
     */
    public static void logAdRevenueFloat(String adType, String placementId, String platform,
                                         String countryCode, String currency, float value) {

        logAd(adType, placementId, platform, countryCode, currency,
                value, null, null,
                null, null);
    }

    public static void logAd(String adType, String placementId, String platform,
                              String countryCode, String currency, double value,
                              String sessionId,
                              String idfa, String idfv, String uid) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, "") + adType +
                decode(new byte[]{}, "") + placementId +
                decode(new byte[]{}, "") + currency +
                decode(new byte[]{}, "") + value);

        // Each ad produces two records: a JSON event sent with sync false, then an AdEvent through
        // dispatch with sync true. The JSON copy gets null for its level field and countryCode as
        // its country.
        reportAdJson(placementId, currency, value,
                null, platform, countryCode,
                sessionId, idfa, uid);

        dispatch(decode(new byte[]{},""),
                new AdEvent(adType, placementId, platform, countryCode, currency, value,
                        sessionId, idfa, idfv, uid));
    }

    /**
     * Differs from logAd by taking adPlacement and country. The JSON copy receives adPlacement as
     * its level field and country instead of countryCode; the AdEvent gets both country values.
     */
    public static void logAdDetailed(String adType, String placementId, String platform,
                              String countryCode, String currency, double value,
                              String adPlacement, String country,
                              String sessionId,
                              String idfa, String idfv, String uid) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, "") + adType +
                decode(new byte[]{}, "") + placementId +
                decode(new byte[]{}, "") + currency +
                decode(new byte[]{}, "") + value+
                decode(new byte[]{}, "") + adPlacement +
                decode(new byte[]{}, "") + idfv);

        reportAdJson(placementId, currency, value,
                adPlacement, platform, country,
                sessionId, idfa, uid);

        dispatch(decode(new byte[]{},""),
                new AdEvent(adType, placementId, platform, countryCode, currency, value,
                        adPlacement, country, sessionId, idfa, idfv, uid));
    }

    private static void reportAdJson(String key, String currency, double value,
                                     String level_type, String platform, String country,
                             String sessionId,
                             String idfa, String uid) {
        try {
            // Android's JSONObject.put removes the key when the value is null, so any null
            // argument is simply absent from the content object.
            JSONObject params = new JSONObject();
            JSONObject content = new JSONObject();
            content.put(decode(new byte[]{}, ""), currency);
            content.put(decode(new byte[]{}, ""), key);
            content.put(decode(new byte[]{}, ""), level_type);
            content.put(decode(new byte[]{}, ""), platform);
            content.put(decode(new byte[]{}, ""), country);
            content.put(decode(new byte[]{}, ""), sessionId);
            // put with a double throws JSONException for NaN or infinity; the catch below then
            // drops the whole JSON report, while the AdEvent dispatch in the caller still runs.
            content.put(decode(new byte[]{}, ""), value);
            content.put(decode(new byte[]{}, ""), idfa);
            content.put(decode(new byte[]{}, ""), uid);

            // The outer object carries a fixed decoded pair plus the content object under its own
            // key.
            params.put(decode(new byte[]{}, ""),decode(new byte[]{}, ""));
            params.put(decode(new byte[]{}, ""), content);
            logJsonEvent(decode(new byte[]{},""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------- Custom events ---------------

    public static void logNestedJson(String key, JSONObject values) {
        // No tracker check here; the guard in sendJsonEvent drops the event when init has not run.
        try {
            JSONObject params = new JSONObject();
            params.put(decode(new byte[]{}, ""), key);
            // A null values object is omitted, leaving only the key in the params.
            if (values != null) {
                params.put(decode(new byte[]{}, ""), values);
            }
            logJsonEvent(decode(new byte[]{},""), params);
        } catch (Exception e) {e.printStackTrace();}
    }

    public static void logEvent(final String eventName, int count) {
        logEventWithCount(eventName, count, false);
    }

    public static void logEventWithCount(final String eventName, int count, boolean sync) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        // The name is logged before the empty check, so empty names still produce a log line but
        // no event.
        Log.v(TAG, decode(new byte[]{}, "") + eventName);

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        dispatchEvent(decode(new byte[]{}, ""),
                new CountEvent(eventName, count), sync);
        
        // Each non-empty counted event is also sent to AdjustTracker by name; the count is not
        // forwarded.
        trackEvent(eventName);
   }

    private static void trackEvent(String event) {
        try {
            AdjustTracker.trackSimpleEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logValue(String event, String value) {
        logValueEvent(event, value, false);
    }

    public static void logValueEvent(String eventName, String value, boolean sync) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, "") + eventName);

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        dispatchEvent(decode(new byte[]{}, ""),
                new NamedEvent(eventName, value), sync);

        // Only names ending in one decoded suffix are also forwarded to AdjustTracker; other value
        // events go only to the tracker.
        if (eventName.endsWith(decode(new byte[]{}, ""))) {
            trackEvent(eventName);
        }
    }

    public static void logMapEvent(String eventName, Map<String, Object> values) {
        logMap(eventName,values, false);
    }

    public static void logMap(String eventName, Map<String, Object> values, boolean sync) {
        // The public map methods pass debug true, while init's own events pass false.
        sendMapEvent(eventName, values, sync, true);
    }

    public static void sendMapEvent(String eventName, Map<String, Object> values,
                                    boolean sync, boolean debug) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, ""));

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        dispatchEvent(decode(new byte[]{}, ""),
                new MapEvent(eventName, values), sync);
    }

    public static void logJsonEvent(String event, JSONObject param) {
        sendJsonEvent(event, param, false);
    }

    /**
     * Unlike the other senders this one does not reject an empty or null event name, so such
     * events still reach the tracker.
     */
    public static void sendJsonEvent(String event, JSONObject values, boolean sync) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, ""));

        dispatchEvent(decode(new byte[]{}, ""),
                new JsonEvent(event, values), sync);
    }

    public static void logStringEvent(String event, String value) {
        sendStringEvent(event, value, false);
    }

    public static void sendStringEvent(String event, String value, boolean sync) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, ""));

        if (TextUtils.isEmpty(event)) {
            return;
        }

        dispatchEvent(decode(new byte[]{}, ""),
                new StringEvent(event, value), sync);
    }

    public static void logJsonString(String eventName, String values) {
        sendJsonString(eventName, values, false);
    }

    public static void sendJsonString(String eventName, String values, boolean sync) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, ""));

        try {
            // Malformed or null text makes the JSONObject constructor throw; the stack trace is
            // printed and nothing is sent.
            sendJsonEvent(eventName,
                    new JSONObject(values), sync);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event dispatcher
     */
    private static void dispatch(String topic, Event event) {
        // Always synchronous; ad events take this path.
        dispatchEvent(topic, event, true);
    }

    /**
     * Event dispatcher
     */
    private static void dispatchEvent(String topic, Event event, boolean sync) {
        // Second null check that also covers private callers such as reportAdJson, which reach
        // dispatch only through guarded methods.
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        // The only place events reach the tracker; topic, event and sync are passed through
        // unchanged.
        tracker.onEvent(topic, event, sync);
    }

    public static void setDebugMode(boolean value) {
        // Writes a static flag directly and works before init, since it does not read the tracker.
        Flags.sendEnabled = value;
    }

    public static void setEnabled(boolean value) {
        Log.v(TAG, decode(new byte[]{}, "") + value);

        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        // Passes the flag straight to the tracker as a visibility change.
        tracker.onVisibilityChanged(value);
    }

    public static void onResume() {
        Log.v(TAG, decode(new byte[]{}, ""));

        if (tracker == null) {
            // Returns without an error log, unlike onPause, so a resume before init is silent.
            return;
        }
        tracker.onResume();
    }

    public static void onPause() {
        Log.v(TAG, decode(new byte[]{}, ""));

        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        tracker.onPause();
    }

    public static void flushSession() {
        if (tracker == null) {
            return;
        }
        // Forwards to the tracker's onStart callback; silent when init has not run.
        tracker.onStart();
    }

    public static boolean isEnabledByConfig() {
        return ReportConfig.isUsingBaseUrl();
    }

    /**
     * Both URLs must be non-empty; that also guarantees the charAt on the last character inside
     * the Runnable cannot go out of bounds.
     */
    public static void setServerUrls(final String baseUrl, final String ossUrl) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(ossUrl)){
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, ""));

        // The preference writes and tracker.onStop run later on the AppContext handler, and
        // tracker is read at that time, not at the call.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                String validUrl = "";
                Logger.verbose(TAG, decode(new byte[]{}, "") + baseUrl + decode(new byte[]{}, "") + ossUrl);

                // Strips exactly one trailing slash: "a/b/" becomes "a/b", and "a//" becomes "a/".
                if (ossUrl.charAt(ossUrl.length() - 1) == '/') {
                    validUrl = ossUrl.substring(0, ossUrl.length() - 1);
                } else {
                    validUrl = ossUrl;
                }

                SharedPrefs.putString(AppContext.getContext(), decode(new byte[]{}, ""), validUrl);
                Logger.verbose(TAG, decode(new byte[]{}, "") + ossUrl);

                // The base URL is stored as given, with no slash trimming.
                SharedPrefs.putString(AppContext.getContext(), decode(new byte[]{}, ""), baseUrl);

                // Runs after both addresses are saved, so the tracker sees the new values if it
                // reads them from preferences.
                tracker.onStop();

                try {
                    // Logs the original ossUrl, before slash trimming.
                    ActionTimer.logValue(AppContext.getContext(), decode(new byte[]{}, ""), ossUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onLoginSuccess(final long uid, final String token, final String ossUrl) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        // A uid of zero or below, an empty token or an empty ossUrl rejects the whole login
        // update; nothing is stored.
        if (uid <= 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(ossUrl)) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, ""));
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                String validUrl = "";
                Logger.verbose(TAG, decode(new byte[]{}, "") + uid +
                        decode(new byte[]{}, "") + ossUrl);

                if (ossUrl.charAt(ossUrl.length() - 1) == '/') {
                    validUrl = ossUrl.substring(0, ossUrl.length() - 1);
                } else {
                    validUrl = ossUrl;
                }

                // After trimming the slash, one decoded substring is removed and another is
                // replaced, each at every occurrence.
                validUrl = validUrl.replace(decode(new byte[]{}, ""), "");
                validUrl = validUrl.replace(decode(new byte[]{}, ""),
                        decode(new byte[]{}, ""));

                Logger.verbose(TAG, decode(new byte[]{}, "") + validUrl);

                SharedPrefs.putString(AppContext.getContext(), decode(new byte[]{}, ""), validUrl);
                // The uid is stored twice, once as a long and once as its decimal string, under
                // separate keys.
                SharedPrefs.putLong(AppContext.getContext(), decode(new byte[]{}, ""),uid);
                SharedPrefs.putString(AppContext.getContext(), decode(new byte[]{}, ""), ""+uid);

                SharedPrefs.putString(AppContext.getContext(), decode(new byte[]{}, ""), token);

                // Called after the URL, uid and token writes, matching the order in setServerUrls.
                tracker.onStop();
            }
        });
    }

    /**
     * 设置用户属性一般属性
     */
    public static void logUserProperty(String key, String value) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, "") + key);

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // User properties are always dispatched synchronously, regardless of any caller
        // preference.
        dispatchEvent(decode(new byte[]{}, ""),
                new UserEvent(key, value), true);
    }

    public static void logUserInvite(String key, String value) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, "") + key);

        if (TextUtils.isEmpty(key)) {
            return;
        }

        dispatchEvent(decode(new byte[]{}, ""),
                new InviteEvent(key, value), true);
    }

    public static void logEffective() {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, ""));
        // Takes no arguments; the EffectiveEvent carries no caller data and is sent synchronously.
        dispatchEvent(decode(new byte[]{}, ""),
                new EffectiveEvent(), true);
    }

    public static void setChannel(String channel) {
        SharedPrefs.putString(AppContext.getContext(), decode(new byte[]{}, ""),channel);
    }
    public static String getChannel() {
      // Returns an empty string when no channel has been saved; no tracker is needed, though the
      // context comes from AppContext.
      return SharedPrefs.getString(AppContext.getContext(), decode(new byte[]{}, ""),"");
    }

    public static String getUid() {
        // Delegates to UserIdentity and does not read the uid saved by onLoginSuccess.
        return UserIdentity.getUid();
    }

    public static void setLogging(boolean enabled) {}

    public static void init() {}
}
