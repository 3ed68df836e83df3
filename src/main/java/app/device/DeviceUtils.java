/*
 * Static helpers for the device and its surroundings: opening links and store pages, launching
 * other apps, and reading network, VPN, proxy, process, locale and screen details. Every method is
 * independent and holds no state, and the methods that start activities print or skip failures
 * rather than throw them.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    public static void openUri(Activity activity, String uri) {
        // Any failure to start, such as no app for the uri, is printed and ignored.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the store page of the package; the url is the fallback when no store app takes it. */
    public static void openMarket(Activity activity, String packageName, String url) {
        try {
            // An exception, such as from having no store app, is the only trigger for the
            // fallback, and then only for a non-empty url.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            if (!TextUtils.isEmpty(url))
                openUri(activity, url);
        }
    }

    public static boolean hasVpnInterface() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // An interface counts as a VPN when it is up and its name starts with tun or ppp;
                // an exception while listing interfaces yields false.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by pid and compares its name with the package name, which names the
        // default process; another process, or no match, gives false.
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return TextUtils.equals(process.processName, context.getPackageName());
            }
        }
        return false;
    }

    public static boolean isProxy() {
        // True when the http.proxyHost system property is non-empty.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static String collapseWhitespace(String text) {
        // Null gives an empty string; otherwise the ends are trimmed and each run of whitespace
        // becomes one space, so two spaces and a tab between words become one space.
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /** "wifi", "mobile", or "none" without a connection. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no connected network gives none; any connected type
        // other than Wi-Fi, ethernet included, reports mobile.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, for example 1080x2340, in pixels for the current orientation.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static void launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // Does nothing when the package has no launch intent, for example when it isn't installed.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
