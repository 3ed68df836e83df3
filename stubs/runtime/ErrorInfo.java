package runtime;

/**
 * Stand-in for the ad SDK's version info (an outside ad service). Its callers read it as the
 * SDK's version: SdkConfig logs getErrorMessage() as "ver=", ExternalManagerImpl returns it as
 * the SDK version.
 */
public class ErrorInfo {
    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "stand-in-1";

    public static int getErrorCode() {
        return VERSION_CODE;
    }

    public static String getErrorMessage() {
        return VERSION_NAME;
    }
}
