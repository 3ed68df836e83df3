package runtime;

/**
 * Stand-in for the ad SDK's version info (an outside ad service): its version code and name.
 */
public class VersionInfo {
    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "stand-in-1";

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
