/*
 * Holds the string constants used as ad event names and ad format names across this package. Each
 * constant is produced once, when the class is first loaded, by passing a byte array and a key to
 * the string decoder. The constants are fixed after that, so callers can compare them with equals
 * or TextUtils.equals.
 */
package app.ads5;

public class AdEventNames {
    public static final String BANNER = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String INTERSTITIAL = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String VIDEO = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String NATIVE = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String APP_OPEN = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String REQUEST = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String IMPRESSION = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String REVENUE = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String CLICK = strings.StringDecoder.decode(new byte[]{}, "");

    public static final String CLOSE = strings.StringDecoder.decode(new byte[]{}, "");
    public static final String REWARDED = strings.StringDecoder.decode(new byte[]{}, "");
}
