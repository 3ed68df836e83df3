/*
 * Holds one string constant produced by StringDecoder when the class is first initialised.
 */
package app.billing;

import strings.StringDecoder;

public class Constants {
    static public final String defaultValue = StringDecoder.decode(new byte[]{}, "");
}
