/*
 * Starts empty, so isUsingBaseUrl stays false until a non-empty URL is stored; storing null or ""
 * makes it false again.
 */
package analytics2;

import android.text.TextUtils;

/**
 * The base URL that {@link Analytics#init} was given.
 */
public class ReportConfig {
    private static String currentUrl = "";

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public static boolean isUsingBaseUrl() {
        return !TextUtils.isEmpty(currentUrl);
    }
}
