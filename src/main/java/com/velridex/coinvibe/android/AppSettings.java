/*
 * Global settings kept as static fields read across the program. The string fields are produced
 * once, at class load, by StringDecoder.decode, and every field except EMPTY can be reassigned at
 * run time.
 */
package com.velridex.coinvibe.android;

import strings.StringDecoder;

public class AppSettings {

    public static final String EMPTY = StringDecoder.decode(new byte[]{}, "");
    public static String apiHost = StringDecoder.decode(new byte[]{}, "");
    public static String apiPath = StringDecoder.decode(new byte[]{}, "");
    public static String trackingKey = StringDecoder.decode(new byte[]{}, "");
    public static String userAgent = StringDecoder.decode(new byte[]{}, "");
    public static String sdkVersion = StringDecoder.decode(new byte[]{}, "");
    public static boolean webOverlayEnabled = true;
    public static String tapjoySdkKey = "";
    public static String ironSourceAppKey = "";
}
