package analytics;

import strings.StringDecoder;

/**
 * Holds event name constants.
 */
public class EventNames {
    public static final String APP_LAUNCH_EVENT = StringDecoder.decode(new byte[]{}, "");

}
