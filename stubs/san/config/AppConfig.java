package san.config;

/**
 * Stand-in for the ad SDK's privacy settings (an outside ad service): device ids may be read
 * unless the SDK's privacy mode is on (core.SdkCore.setPrivacyEnabled).
 */
public class AppConfig {
    private static boolean privacyEnabled;

    public static void setPrivacyEnabled(boolean enable) {
        privacyEnabled = enable;
    }

    public static boolean isDeviceIdAllowed() {
        return !privacyEnabled;
    }
}
