/*
 * An AdUnit for the native format, built only within ads.core. isSupportedFormat ignores case, so
 * "NATIVE" matches.
 */
package ads.core;

import source.AdSource;

public class NativeAdUnit extends AdUnit {
    private static final String FORMAT_NATIVE = "native";

    NativeAdUnit(String placementId, String format, String payload, AdSource source) {
        super(placementId, format, payload, source);
    }

    public static boolean isSupportedFormat(String format) {
        return FORMAT_NATIVE.equalsIgnoreCase(format);
    }
}
