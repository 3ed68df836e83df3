/*
 * Wraps the Adjust SDK so the app can start attribution tracking, send named events and read back
 * attribution data cached in SharedPrefs. init must run first: it stores the Application in
 * AppRuntime, which every later SharedPrefs and Adjust-related call reads back through
 * AppRuntime.getApplication(). Adjust then reports attribution to a listener installed in init,
 * which caches the network, logs it once, forwards it to an optional app listener and reports the
 * attribution with the delay since init. Event methods turn a stage name into an event token using
 * the map stored by setGlobalParams, then hand it to Adjust. getRdType and getAttributionJson read
 * the current attribution on demand.
 */
package analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.Map;

import analytics2.Analytics;

import strings.StringDecoder;

import org.json.JSONObject;

/**
 * Adjust SDK 工具类。
 */
public class AdjustTracker {

    /**
     * Log tag shared by the static methods; it is not final, so it is assigned once when the class
     * loads.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Single app-supplied listener slot, replaced by each setOnAttributionChangedListener call and
     * called from inside init's Adjust callback after the network has been cached.
     */
    private static OnAttributionChangedListener onAttributionChangedListener = null;

    /**
     * Revenue is attached only when it is non-negative and a currency is given:
     * trackRevenueEvent("x", 0.99, "USD") attaches 0.99 USD, and 0 with a currency is attached
     * too, while trackSimpleEvent passes -1 so no revenue is set. It returns true whenever it
     * runs, so callers learn only whether a token was found, not whether Adjust delivered the
     * event.
     */
    private static boolean trackEvent(final String stage,final String eventToken, double revenue, String currency, String orderId) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);

        if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
            adjustEvent.setRevenue(revenue, currency);
        }

        if (!TextUtils.isEmpty(orderId)) {
            adjustEvent.setOrderId(orderId);
        }

        Adjust.trackEvent(adjustEvent);
        // The debug log is gated by the same SharedPrefs flag that init uses to pick the Adjust
        // environment and log level.
        if (SharedPrefs.isDebug(AppRuntime.getApplication())) {
            Log.v(TAG,StringDecoder.decode(new byte[]{}, "") + stage 
                    + StringDecoder.decode(new byte[]{}, "") + eventToken 
                    + StringDecoder.decode(new byte[]{}, "") + revenue 
                    + StringDecoder.decode(new byte[]{}, "") + currency 
                    + StringDecoder.decode(new byte[]{}, "") + orderId);
        }
        return true;
    }

    /**
     * Sets up Adjust and sends startup events. When adjustKey is null, Adjust is never configured,
     * but the cached-network, attribution, advertising-id and version steps below still run.
     */
    public static void init(Application app, String adjustKey) {
        // Start time captured so the attribution callback can report how long attribution took
        // after init, possibly much later in the process.
        final long now = System.currentTimeMillis();

        // Must come first: the callback, getStoredNetwork and fetchAdvertisingId all read the
        // application back from AppRuntime.
        AppRuntime.setApplication(app);
        Analytics.initAuto(app);

        if (adjustKey != null) {
            // The OAID read is enabled before the config is built and Adjust.onCreate is called.
            AdjustOaid.readOaid(app);

            final boolean isDebug = SharedPrefs.isDebug(app);

            // The debug flag picks one of two environment strings passed to AdjustConfig, so debug
            // and release traffic are kept apart.
            String env = isDebug ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
            AdjustConfig config = new AdjustConfig(app, adjustKey, env);

            if (isDebug) {
                config.setLogLevel(LogLevel.VERBOSE);
            }

            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(final AdjustAttribution attribution) {
                    // Logged before the emptiness check, so an attribution without a network is
                    // logged here as well.
                    Log.v(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "") + attribution.network);
                    try {
                        if (!TextUtils.isEmpty(attribution.network)) {
                            Log.v(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "") + attribution.network);
                            SharedPrefs.putString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), attribution.network);

                            // The lowercased copy is used only for comparing with the excluded
                            // value; the original casing is what gets stored and reported.
                            String network = attribution.network.toLowerCase();

                            if (!TextUtils.isEmpty(network)
                                    && !TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                                // 只上送一次
                                final String saved = SharedPrefs.getString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");

                                // The saved value is written right after this check, so later
                                // attribution changes with a different network do not log the
                                // value event again in this install.
                                if (TextUtils.isEmpty(saved)) {
                                    SharedPrefs.putString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), attribution.network);
                                    Analytics.logValueEvent(StringDecoder.decode(new byte[]{}, ""), attribution.network, true);
                                }
                            }
                        }
                        // callback listener to notify the information
                        if (onAttributionChangedListener != null) {
                            // Reached even when the network is empty, so the app listener sees
                            // every attribution change; an exception it throws is caught below and
                            // does not stop the JSON report.
                            onAttributionChangedListener.onAttributionChanged(attribution);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A separate try block, so a failure while caching the network or inside the
                    // app listener still lets this attribution report go out.
                    try {
                        JSONObject json = new JSONObject();
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.network);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                        SharedPrefs.putJsonDouble(json, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
                        // Example: init at 1000 ms and the callback at 4500 ms gives a duration of
                        // 3500, which is stored and sent. A non-positive value is not stored,
                        // which keeps the later re-report in init from firing on it.
                        final long duration = System.currentTimeMillis() - now;
                        if (duration > 0) {
                            SharedPrefs.putLong(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), duration);
                        }
                        JSONObject params = new JSONObject();
                        SharedPrefs.putJsonLong(params, StringDecoder.decode(new byte[]{}, ""), duration);
                        SharedPrefs.putJsonObject(params, StringDecoder.decode(new byte[]{}, ""), json);
                        Analytics.sendJsonEvent(StringDecoder.decode(new byte[]{}, ""), params, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Adjust starts only after the listener is attached to the config, so the first
            // attribution result reaches the callback.
            Adjust.onCreate(config);
        }

        Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
        // A cached network comes from an earlier attribution callback; it is reported again on
        // each init.
        String network = getStoredNetwork();
        if (!TextUtils.isEmpty(network)) {
            Analytics.logValueEvent(StringDecoder.decode(new byte[]{}, ""), network, true);
        } else {
            // With nothing cached, the SDK's current attribution is queried; it may be null this
            // early, in which case network stays empty and nothing is sent.
            try {
                AdjustAttribution adjustAttribution = Adjust.getAttribution();
                network = "";
                if (adjustAttribution != null) {
                    network = adjustAttribution.network;
                }
                Log.v(TAG,StringDecoder.decode(new byte[]{}, "") + network);
                // The same lowercase exclusion test used in the callback is applied before this
                // value event is logged.
                if (!TextUtils.isEmpty(network) && !TextUtils.equals(network.toLowerCase(), StringDecoder.decode(new byte[]{}, ""))) {
                    Analytics.logValueEvent(StringDecoder.decode(new byte[]{}, ""), network, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            // report the attribution again when its delay was recorded
            AdjustAttribution adjustAttribution = Adjust.getAttribution();
            // Defaults to 0 when no delay was ever stored, which skips the re-report; the stored
            // delay comes from an earlier attribution callback.
            final long duration = SharedPrefs.getLong(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), 0);
            if (adjustAttribution != null
                    && !TextUtils.isEmpty(adjustAttribution.network)
                    && duration > 0) {
                JSONObject json = new JSONObject();
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.network);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.trackerToken);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.trackerName);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.adgroup);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.clickLabel);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.campaign);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.creative);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costType);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.adid);
                SharedPrefs.putJsonDouble(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costAmount);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.fbInstallReferrer);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costCurrency);

                JSONObject params = new JSONObject();
                SharedPrefs.putJsonObject(params, StringDecoder.decode(new byte[]{}, ""), json);
                SharedPrefs.putJsonLong(params, StringDecoder.decode(new byte[]{}, ""), duration);
                Analytics.sendJsonEvent(StringDecoder.decode(new byte[]{}, ""), params, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Its return value is ignored here; this call only makes sure an advertising id gets
        // cached for getStoredAdId.
        fetchAdvertisingId();

        // Double-brace initialization makes an anonymous HashMap subclass filled with two fixed
        // entries and sent as a map event.
        HashMap<String, Object> versionCode = new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""));
                put(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""));
            }
        };

        Analytics.logMapEvent(StringDecoder.decode(new byte[]{}, ""), versionCode);

        HashMap<String, Object> adjustVersion = new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                // The second map includes the Adjust SDK version string reported at runtime.
                put(StringDecoder.decode(new byte[]{}, ""), Adjust.getSdkVersion());
            }
        };

        Analytics.logMapEvent(StringDecoder.decode(new byte[]{}, ""), adjustVersion);
    }

    /**
     * Returns the network cached by the attribution callback, or an empty string if none has
     * arrived yet.
     */
    public static String getStoredNetwork() {
        return SharedPrefs.getString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Returns the cached id at once when one exists. Otherwise it starts a background thread,
     * because the Huawei AdvertisingIdClient lookup blocks, and returns an empty string right
     * away. The id becomes readable through getStoredAdId only after that thread stores it.
     */
    private static String fetchAdvertisingId() {
        try {
            String stored = SharedPrefs.getString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(stored)) {
                Log.v(TAG,StringDecoder.decode(new byte[]{}, "") + stored);
                return stored;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppRuntime.getApplication());
                        // A null info leaves nothing stored, so the next call to this method
                        // starts another lookup.
                        if (idInfo !=null){
                            String advId = idInfo.getId();
                            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + advId);

                            SharedPrefs.putString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), advId);
                        }
                    } catch (Exception e) {
                        // Lookup failures are logged at info level and leave nothing stored.
                        Log.i(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + e.toString());
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the id cached by fetchAdvertisingId; empty until that background lookup has finished.
     */
    public static String getStoredAdId() {
        return SharedPrefs.getString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Forward activity lifecycle callbacks to Adjust, which uses them for session tracking; the
     * app is expected to call these from its own onResume and onPause.
     */
    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    /**
     * Passing null clears the slot, and init's callback then skips the forward.
     */
    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

    /**
     * Static method for tracking an event from a specified token list.
     *
     * @param stage Event name looked up in the token list
     * @param revenue Event revenue
     * @param currency Revenue currency
     * @return true: event token been successfully picked up. false: it does not found the specified token in list.
     */

    public static boolean trackEventByName(final String stage, double revenue, String currency, String orderId) {
        // Stage names are looked up in the map stored by setGlobalParams; a stage that is present
        // is tracked even if it maps to null, since only the key is checked.
        if (AppRuntime.getConfig().containsKey(stage)) {
            String eventToken = AppRuntime.getConfig().get(stage);
            return trackEvent(stage,eventToken, revenue, currency, orderId);
        } else {
            // A missing stage is logged at debug level and reported as false.
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + stage);
        }
        return false;
    }

    /**
     * Revenue event without an order id.
     */
    public static boolean trackRevenueEvent(String stage, double revenue, String currency) {
        return trackEventByName(stage, revenue, currency, null);
    }

    /**
     * A revenue of -1 keeps trackEvent from attaching revenue.
     */
    public static boolean trackSimpleEvent(String stage) {
        return trackEventByName(stage, -1, null, null);
    }

    /**
     * A null map is replaced by an empty one, so after clearing, every stage lookup misses and
     * returns false instead of running against a null map from this path.
     */
    public static void setGlobalParams(Map<String, String> globalParams) {
        if (globalParams == null) globalParams = new HashMap<>();
        AppRuntime.setConfig(globalParams);
    }

    /**
     * Same lookup and tracking as trackEventByName; the only difference is that a missing stage is
     * logged at info level.
     */
    public static boolean trackEventByNameLogged(String stage, double revenue, String currency, String orderId) {
        if (AppRuntime.getConfig().containsKey(stage)) {
            String eventToken = AppRuntime.getConfig().get(stage);
            return trackEvent(stage,eventToken, revenue, currency, orderId);
        } else {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, "") + stage);

            return false;
        }
    }

    /**
     * Info-logging variant of trackRevenueEvent.
     */
    public static boolean trackRevenueEventLogged(String stage, double revenue, String currency) {
        return trackEventByNameLogged(stage, revenue, currency, null);
    }

    /**
     * Info-logging variant of trackSimpleEvent.
     */
    public static boolean trackSimpleEventLogged(String stage) {
        return trackEventByNameLogged(stage, -1, null, null);
    }

    /**
     * A result cached in preferences is returned as is, so later attribution changes do not alter
     * it once it has been stored.
     */
    public static String getRdType() {
        String rd = SharedPrefs.getString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
        if (!TextUtils.isEmpty(rd)) {
            return rd;
        }

        // Candidate substrings tested in array order against the lowercased creative; the first
        // entry found wins, so when a creative contains two candidates, the one listed earlier is
        // returned.
        String rdTypes[] = {
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        };

        try {
            AdjustAttribution adjustAttribution = Adjust.getAttribution();
            if (adjustAttribution != null) {
                if (!TextUtils.isEmpty(adjustAttribution.creative)) {
                    String lowerCreative = adjustAttribution.creative.toLowerCase();
                    for (int i = 0; i < rdTypes.length; ++i) {
                        if (lowerCreative.contains(rdTypes[i])) {
                            rd = rdTypes[i];
                            // A creative match is cached, and later calls return it from the
                            // preference check above.
                            SharedPrefs.putString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), rd);
                            return rd;
                        }
                    }
                }

                // With no creative match, the network decides between two results: one if it
                // contains any of three substrings, the other for any other non-empty network;
                // both are cached.
                if (!TextUtils.isEmpty(adjustAttribution.network)) {
                    String lowerNetwork = adjustAttribution.network.toLowerCase();
                    if (lowerNetwork.contains(StringDecoder.decode(new byte[]{}, ""))
                            || lowerNetwork.contains(StringDecoder.decode(new byte[]{}, ""))
                            || lowerNetwork.contains(StringDecoder.decode(new byte[]{}, ""))) {
                        rd = StringDecoder.decode(new byte[]{}, "");
                    } else {
                        rd = StringDecoder.decode(new byte[]{}, "");
                    }
                    SharedPrefs.putString(AppRuntime.getApplication(), StringDecoder.decode(new byte[]{}, ""), rd);
                } else {
                    // With no network, or with no attribution below, the result is returned but
                    // not cached, so a later call tries again once attribution is available.
                    rd = StringDecoder.decode(new byte[]{}, "");
                }
            } else {
                rd = StringDecoder.decode(new byte[]{}, "");
            }

        } catch (Exception e) {
        }

        // When an exception is swallowed before any assignment, this returns the value first read
        // from preferences.
        return rd;
    }

    /**
     * Serializes the current attribution fields with the SharedPrefs JSON helpers and returns the
     * text. It returns an empty string when Adjust has no attribution yet or building the object
     * throws.
     */
    public static String getAttributionJson() {
        try {
            AdjustAttribution adjustAttribution = Adjust.getAttribution();
            if (adjustAttribution != null) {
                JSONObject attr = new JSONObject();
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.trackerToken);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.trackerName);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.network);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.campaign);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.adgroup);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.creative);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.clickLabel);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.adid);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costType);
                SharedPrefs.putJsonDouble(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costAmount);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costCurrency);
                SharedPrefs.putJsonString(attr, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.fbInstallReferrer);
                return attr.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
