package settings;

import android.content.Context;

/**
 * Stand-in for the ad SDK's state (an outside ad service): the last error it met, the network
 * switch (no ad loads while it is off) and the free storage space.
 */
public class SdkState {
    private static String errorMessage;
    private static boolean networkEnabled = true;

    public static void setErrorMessage(String message) {
        errorMessage = message;
    }

    public static boolean hasErrorMessage() {
        return errorMessage != null;
    }

    public static long getFreeSpace(Context context) {
        return context.getFilesDir().getUsableSpace();
    }

    public static void setNetworkEnabled(boolean enable) {
        networkEnabled = enable;
    }

    public static boolean isNetworkEnabled() {
        return networkEnabled;
    }
}
