/*
 * Holds shared string constants naming ad events (click, impression, rewarded), target kinds such
 * as store or url, and other labels for ad code to compare against.
 */
package ads.overlay;

public class AdConstants {
    public static final String CLICK = "click";
    public static final String IMPRESSION = "impression";
    public static final String REWARDED = "rewarded";
    public static final String EMPTY = "";
    public static final String REWARDED_CLICK = "rewardedClick";
    public static final String STORE = "store";
    public static final String URL = "url";
    public static final String GALVEDEX = "galvedex";
    public static final String BOX = "box";
}
