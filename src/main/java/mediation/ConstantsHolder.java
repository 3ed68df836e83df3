/*
 * Holds one decoded string constant, computed once when the class loads.
 */
package mediation;

import strings.StringDecoder;

public class ConstantsHolder {
    public static final String defaultValue = StringDecoder.decode(new byte[] {}, "");

}
