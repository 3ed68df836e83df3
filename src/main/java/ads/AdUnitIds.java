/*
 * Holds eight ad unit identifier constants, each produced once at class initialization by
 * StringDecoder.decode. They form a default group and a NET_OPT group, and each group has banner,
 * interstitial, app-open and rewarded slots.
 */
package ads;

import strings.StringDecoder;

public class AdUnitIds {

    // banner
    public static final String BANNER_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String INTERSTITIAL_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String APP_OPEN_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    //rewarded
    public static final String REWARD_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    // banner
    public static final String NET_OPT_BANNER_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    //rewarded
    public static final String NET_OPT_REWARD_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String NET_OPT_APP_OPEN_UNIT_ID = StringDecoder.decode(new byte[]{}, "");


    public static final String NET_OPT_INTERSTITIAL_UNIT_ID = StringDecoder.decode(new byte[]{}, "");


}
