/*
 * Holds one string constant, decoded once when the class loads.
 */
package analytics;

import strings.StringDecoder;

/**
 * Contains configuration constants.
 */
public class ConfigConstants {

    public static final String constantValue = StringDecoder.decode(new byte[]{}, "");

}
