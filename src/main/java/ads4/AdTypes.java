/*
 * Holds two shared ad type name constants, decoded once when the class loads.
 */
package ads4;

import strings.StringDecoder;

public class AdTypes {
    public static final String MEDIATION_TYPE = StringDecoder.decode(new byte[]{}, "");
    public static final String MISC_TYPE = StringDecoder.decode(new byte[]{}, "");
}
