package analytics;

import ne.StringDecoder;

/**
 * Contains configuration constants.
 */
public class ConfigConstants {

    public static final String constantValue = StringDecoder.decode(new byte[]{}, "");

}
