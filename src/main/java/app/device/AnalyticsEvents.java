/*
 * Holds the analytics event names, plus three mutable launch properties, as static strings that
 * StringDecoder produces once when the class is first loaded. The names fall into groups: launcher
 * start and timing for all users and for new users, push delivery and clicks, request, impression
 * and click events for video, interstitial and banner ad SDKs, the device CPU architecture, and
 * launcher progress steps. Callers pass these constants as event names, so their values must stay
 * stable for reports to match earlier data.
 */
package app.device;

import strings.StringDecoder;

public class AnalyticsEvents {

    public static final String initLauncherPageEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserInitLauncherPageEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTimeEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserLauncherTimeEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserOnResumeEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String pushClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String pushReceiverEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String emptyEvent = StringDecoder.decode(new byte[]{}, "");
    /**
     * Only the video group has a rewarded event; the interstitial and banner groups stop at
     * request, impression and click.
     */
    public static final String videoSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkRewardedEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String osArchEvent = StringDecoder.decode(new byte[]{}, "");

    /**
     * These three track the launcher's progress steps, separate from the timing events above.
     */
    public static final String userLauncherStepEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String userLauncherAppStartEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String userLauncherAppGameStartEvent = StringDecoder.decode(new byte[]{}, "");


    /**
     * Unlike the event names, these three fields are not final, so other code can replace them at
     * runtime; readers see whatever value was assigned last.
     */
    public static String launcherVariant = StringDecoder.decode(new byte[]{}, "");
    public static String launcherSource = StringDecoder.decode(new byte[]{}, "");
    public static String userAgent = StringDecoder.decode(new byte[]{}, "");
}
