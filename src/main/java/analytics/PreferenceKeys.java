/*
 * Holds five string constants, each decoded once when the class loads; an instance made by the
 * public constructor carries no state.
 */
package analytics;

import strings.StringDecoder;

/**
 * Holds key constants for Adjust values.
 */
public class PreferenceKeys {
    /**
     * Being static final, each key is decoded only once per process.
     */
    public static final String ADJUST_NETWORK_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String ADJUST_RD_TYPE_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String ADJUST_NO_ORGANIC_NETWORK_KEY = StringDecoder.decode(new byte[]{}, "");

    public static final String ADJUST_OAID_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String ADJUST_ATTRIBUTION_TIME_KEY = StringDecoder.decode(new byte[]{}, "");

    public PreferenceKeys() {
    }
}
