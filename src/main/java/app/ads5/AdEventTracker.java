/*
 * Reports ad lifecycle events from the mediation SDK to several analytics back ends. A caller
 * passes an event name, an ad type and a MaxAd to trackAdEvent. The network name reported by the
 * SDK is first mapped to a normalized platform name. The event then goes to Analytics.logAd, and
 * sendEvent forwards a combined name to AdjustTracker and ActionTimer. For one particular event
 * name, a JSON summary of the ad is also built and handed to AdSdkManager. All state is static, so
 * the methods can be called from any ad callback without an instance.
 */
package app.ads5;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;

import analytics.AdjustTracker;

import analytics2.Analytics;

import mediation.AdSdkManager;

import app.device.ActionTimer;

import mediation.ContextHolder;

import org.json.JSONObject;

public class AdEventTracker {

    /**
     * Log tag used when normalizeNetworkName meets a network name it has no mapping for.
     */
    private static String TAG = strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * Maps a raw network name to a canonical platform name in two stages. The first switch turns
     * the string into an index, and the second switch turns the index into the returned name. Some
     * indices share a result: 1, 2 and 3 all return one name, and 6 and 7 return another. That
     * lets different spellings of the same network collapse to one value. A null argument throws
     * at net.hashCode(), before any lookup.
     */
    public static String normalizeNetworkName(String net) {
        int index;
        // Map the network name to an index first, then pick the normalized name
        lookup: {
            // Switching on hashCode finds the single candidate case quickly. The equals check
            // inside each case then confirms the match, so two different strings that share a hash
            // value cannot be mistaken for each other.
            switch (net.hashCode()) {
                case -2118473762:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 10;
                        // Leaving the labeled block jumps past the index = -1 assignment, so the
                        // index chosen here reaches the second switch. A plain break would only
                        // leave the switch and let the -1 overwrite it.
                        break lookup;
                    }
                    // Reached when the hash matches but the string does not. Control falls out of
                    // the switch to the -1 assignment, exactly as if no case had matched.
                    break;
                case -2101398755:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 0;
                        break lookup;
                    }
                    break;
                case -2101048242:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 11;
                        break lookup;
                    }
                    break;
                case -1911674237:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 19;
                        break lookup;
                    }
                    break;
                case -1841273621:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 32;
                        break lookup;
                    }
                    break;
                case -1815097323:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 20;
                        break lookup;
                    }
                    break;
                case -1797095055:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 22;
                        break lookup;
                    }
                    break;
                case -1721428911:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 25;
                        break lookup;
                    }
                    break;
                case -1654014959:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 26;
                        break lookup;
                    }
                    break;
                case -1483680708:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 30;
                        break lookup;
                    }
                    break;
                case -1449420461:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 3;
                        break lookup;
                    }
                    break;
                case -1275066445:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 7;
                        break lookup;
                    }
                    break;
                case -1207509743:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 29;
                        break lookup;
                    }
                    break;
                case -1164953351:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 15;
                        break lookup;
                    }
                    break;
                case -885611305:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 8;
                        break lookup;
                    }
                    break;
                case -795510179:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 16;
                        break lookup;
                    }
                    break;
                case -792031545:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 6;
                        break lookup;
                    }
                    break;
                case -646417621:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 2;
                        break lookup;
                    }
                    break;
                case -513187163:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 5;
                        break lookup;
                    }
                    break;
                case 2336756:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 14;
                        break lookup;
                    }
                    break;
                case 2390490:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 13;
                        break lookup;
                    }
                    break;
                case 2424269:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 17;
                        break lookup;
                    }
                    break;
                case 2581482:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 21;
                        break lookup;
                    }
                    break;
                case 63078704:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 27;
                        break lookup;
                    }
                    break;
                case 82545010:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 28;
                        break lookup;
                    }
                    break;
                case 149942051:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 12;
                        break lookup;
                    }
                    break;
                case 561774310:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 4;
                        break lookup;
                    }
                    break;
                case 822154038:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 9;
                        break lookup;
                    }
                    break;
                case 1214795319:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 1;
                        break lookup;
                    }
                    break;
                case 1536087374:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 18;
                        break lookup;
                    }
                    break;
                case 1550256801:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 31;
                        break lookup;
                    }
                    break;
                case 1553154373:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 23;
                        break lookup;
                    }
                    break;
                case 2015979731:
                    if (net.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 24;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            // Runs only when no case confirmed a match, either because the hash is unknown (the
            // default branch) or because equals failed. The labeled break skips it on every
            // successful match.
            index = -1;
        }
        // Translates the index into the normalized name. For example, an input that hashes to
        // 2336756 and passes its equals check gets index 14 and returns the case 14 string. An
        // index of -1 falls to the default branch.
        switch (index) {
            case 0:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 1:
            case 2:
            case 3:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 4:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 5:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 6:
            case 7:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 8:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 9:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 10:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 11:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 12:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 13:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 14:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 15:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 16:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 17:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 18:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 19:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 20:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 21:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 22:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 23:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 24:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 25:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 26:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 27:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 28:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 29:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 30:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 31:
                return strings.StringDecoder.decode(new byte[]{}, "");
            case 32:
                return strings.StringDecoder.decode(new byte[]{}, "");
            default:
                // Unknown networks are logged with the raw name appended and are then passed
                // through unchanged. Callers therefore always get a non-null string for a non-null
                // input, even for networks added to the SDK later.
                Log.e(TAG, strings.StringDecoder.decode(new byte[]{}, "") + net);
                return net;
        }
    }

    /**
     * Entry point for callers that hold the ad only as an Object. The cast throws
     * ClassCastException if adRaw is not a MaxAd. A null passes the cast but then fails inside
     * trackAdEvent when getNetworkName is called.
     */
    public static void trackAdEventRaw(String eventName, String type, Object adRaw) {
        trackAdEvent(eventName, type, (MaxAd) adRaw);
    }

    /**
     * Reports one ad event. The steps run in order: normalize the platform, log to Analytics, send
     * the combined event, and then, for one event name only, report a JSON summary. Only the last
     * step is wrapped in try/catch. An exception from logAd or sendEvent's callers reaches the
     * caller of this method.
     */
    public static void trackAdEvent(String eventName, String type, MaxAd ad) {
        String adPlatform = normalizeNetworkName(ad.getNetworkName());
        // The ad unit id is passed twice and the revenue once. The normalized platform name goes
        // in here, while the raw network name is used only in the JSON summary below.
        Analytics.logAd(strings.StringDecoder.decode(new byte[]{}, ""), type, ad.getAdUnitId(), strings.StringDecoder.decode(new byte[]{}, ""), eventName, ad.getRevenue(), strings.StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId(), adPlatform, ad.getNetworkPlacement());
        // Argument order differs from this method's own signature: sendEvent takes type first and
        // eventName second.
        sendEvent(type, eventName, adPlatform);

        // Any failure while building or reporting the summary is silently discarded. For example,
        // JSONObject.put throws JSONException for a NaN or infinite revenue value, so the summary
        // is skipped without affecting the events already sent above.
        try {
            // TextUtils.equals is null-tolerant, so a null eventName simply skips the summary
            // instead of throwing.
            if (TextUtils.equals(eventName, strings.StringDecoder.decode(new byte[]{}, ""))) {
                JSONObject impression = new JSONObject();
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), type);
                // Revenue is stored under two different keys. This line and the put six lines
                // below both write ad.getRevenue().
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
                // Here the raw SDK network name is used, not the normalized adPlatform.
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), ad.getNetworkName());
                // Throws if the ad has no format. The surrounding catch turns that into a skipped
                // summary.
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), ad.getFormat().getDisplayName());
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId());
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                impression.put(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
                // The summary is serialized to a string before it is reported. Nothing is sent if
                // any put above failed.
                AdSdkManager.reportEvent(impression.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the combined event name to two trackers. Each tracker call has its own try/catch, so a
     * failure in AdjustTracker does not stop ActionTimer from recording, and the reverse is also
     * true. Both failures are only printed as stack traces.
     */
    private static void sendEvent(String type, String eventName, String adPlatform) {
        ignore(eventName, type);
        // The event name is built as the type, then a separator, then the event name. For example,
        // type "A" and event "B" give "A" + separator + "B", so the same event under different ad
        // types stays distinct.
        String eventFullName = type + strings.StringDecoder.decode(new byte[]{}, "") + eventName;

        try {
            AdjustTracker.trackSimpleEvent(eventFullName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The context comes from a global holder rather than a parameter, so this call depends
            // on ContextHolder having been set up earlier. Any exception from either call is
            // caught below.
            ActionTimer.recordEvent(ContextHolder.getContext(), eventFullName, adPlatform);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ignore(String eventName, String type) {

    }
}
