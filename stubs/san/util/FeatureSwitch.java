package san.util;

/**
 * Stand-in for the ad SDK's on/off switch (an outside ad service): on until turned off;
 * while off, no ad loads.
 */
public class FeatureSwitch {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
