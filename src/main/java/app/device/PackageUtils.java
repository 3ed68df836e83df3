/*
 * Device and package helpers: connectivity checks, queries about installed packages, building
 * app-store intents with referrer strings, launching activities while swallowing failures, reading
 * streams, and hex-encoded digests. The static initializer fills targetPackage, marketUrlBase,
 * marketPackageBase and the shared MessageDigest from StringDecoder, so every intent builder and
 * hash method depends on it having run. The intent builders prefix one of the base strings to a
 * package or referrer and pin the intent to targetPackage's activity when that package resolves
 * it. The hash methods all feed one static MessageDigest, and each digest() call resets it for the
 * next caller.
 */
package app.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import strings.StringDecoder;

import com.velridex.coinvibe.android.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PackageUtils {

    /**
     * Package that the intent builders prefer as the handling app; also used by
     * isTargetAppInstalled.
     */
    private static String targetPackage = "";
    public static String marketUrlBase = "";
    private static String marketPackageBase = "";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        // No connectivity service means no network.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (conn == null) {
            return false;
        }

        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        } else {

            // An active network alone is not enough; the branches below still look for a connected
            // network.
            if (!activeNetwork.isAvailable()) {
                return false;
            } else {
                // On Lollipop and later, true only if some network that is not a VPN reports
                // CONNECTED, so a device whose only link is a VPN counts as offline.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Network[] networks = conn.getAllNetworks();
                    for (Network network : networks) {
                        NetworkInfo networkInfo = conn.getNetworkInfo(network);
                        if (networkInfo != null) {
                            if (networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                } else {
                    android.net.NetworkInfo[] networkInfo = conn.getAllNetworkInfo();
                    // Older API: any connected entry in the legacy list counts, VPN included.
                    if (networkInfo == null)
                        return false;
                    for (int i = 0, length = networkInfo.length; i < length; i++) {
                        if (networkInfo[i].isConnected()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * Unlike isNetworkAvailable, this does not need an active network and does not exclude VPNs.
     * Below Lollipop only Wi-Fi and mobile are checked, and true means either one is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (conn != null) {
                NetworkInfo wifiNetwork = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                NetworkInfo mobileNetwork = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiNetwork != null && wifiNetwork.isConnected()) {
                    isConnected = true;
                } else if (mobileNetwork != null && mobileNetwork.isConnected()) {
                    isConnected = true;
                } else if (wifiNetwork == null || mobileNetwork == null) {
                    isConnected = false;
                } else if (wifiNetwork.isConnected() && mobileNetwork.isConnected()) {
                    isConnected = true;
                } else if (wifiNetwork.isConnected() && !mobileNetwork.isConnected()) {
                    isConnected = true;
                } else if (!wifiNetwork.isConnected() && mobileNetwork.isConnected()) {
                    isConnected = true;
                } else {
                    isConnected = false;
                }
            }
        } else {
            // Lollipop and later: stops at the first network whose info reports isConnected.
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (conn != null) {
                Network[] networks = conn.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = conn.getNetworkInfo(networks[i]);

                    if (networkInfo != null && networkInfo.isConnected()) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    public static boolean isTargetAppInstalled(Context context) {
        return isPackageInstalled(context, targetPackage);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or an empty name returns false before asking the package manager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which
            // becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        try {
            // Returns null if the package is missing, the context is null, or resources are not
            // found.
            pkgContext = context.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (NullPointerException e) {
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Resources.NotFoundException e) {
        }
        return pkgContext;
    }

    public static long getFirstInstallTime(Context context, String targetPackage) {
        try {
            // firstInstallTime is milliseconds since the epoch; a missing package yields 0.
            return context.getPackageManager().getPackageInfo(targetPackage, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void startActivitySafe(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // Any launch failure, such as no activity matching the intent, is swallowed, so
            // callers get no signal that nothing started.
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void startActivityForResultSafe(Activity activity, Intent intent, int id) {
        if (intent == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, id);
        } catch (Exception e) {

        }
    }

    public static Intent getMarketIntent(Context context, String targetPackage) {
        // Goes through the invite path with the network check on, so this returns null while
        // offline, and targetPackage here is only the referrer target.
        return getInviteIntent(context, targetPackage, true);
    }

    public static Intent getPackageMarketIntent(Context context, String packageName, boolean network) {
        // With network true and no usable network, callers get null instead of an intent.
        if (network && !isNetworkAvailable(context)) {
            return null;
        }

        Intent dealIntent = null;
        // The store URI is marketPackageBase followed directly by the package name.
        dealIntent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(marketPackageBase + packageName));

        dealIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Looks for a resolving activity from targetPackage (the static field, not the packageName
        // argument) and pins the intent to it; if none matches, the intent stays implicit and the
        // system picks a handler.
        List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(dealIntent, 0);
        for (ResolveInfo info : packages) {
            if (TextUtils.equals(info.activityInfo.applicationInfo.packageName, targetPackage)) {
                dealIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                break;
            }
        }
        return dealIntent;
    }

    public static Intent getInviteIntent(Context context, String target, boolean network) {
        if (network && !isNetworkAvailable(context)) {
            return null;
        }

        String referrer;
        // Own package name without its first four characters, dots replaced by underscores
        String sn = context.getPackageName();
        // Example: "com.example.app" is longer than 4, becomes "example.app" and then
        // "example_app"; a name of 4 characters or fewer is kept whole before the dot replacement.
        if (sn.length() > 4) {
            sn = sn.substring(4, sn.length());
        }
        sn = sn.replace('.','_');

        // A referrer is built only for a non-empty target that differs from this app's package;
        // otherwise the plain package name is used.
        if (!TextUtils.isEmpty(target) && !TextUtils.equals(target, context.getPackageName())) {
            referrer = target + StringDecoder.decode(new byte[]{}, "") + sn;

            // The invite code is appended only when non-empty, so the referrer works without one.
            String inviteCode = App.INVITE_CODE;
            if (!TextUtils.isEmpty(inviteCode)) {
                referrer += StringDecoder.decode(new byte[]{}, "") + inviteCode;
            }
        } else {
            referrer = context.getPackageName();
        }

        Intent dealIntent = null;

        dealIntent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                Uri.parse(marketUrlBase + referrer));

        dealIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(dealIntent, 0);
        for (ResolveInfo info : packages) {
            // The match is against the static targetPackage, not the target argument.
            if (TextUtils.equals(info.activityInfo.applicationInfo.packageName, targetPackage)) {
                dealIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                break;
            }
        }
        return dealIntent;
    }

    public static Intent getReferralIntent(Context context, String target, String referralCode, boolean network) {
        if (network && !isNetworkAvailable(context)) {
            return null;
        }

        String referrer;
        if (!TextUtils.isEmpty(target) && !TextUtils.equals(target, context.getPackageName())) {
            // referralCode is concatenated as given; a null code appends the text "null".
            referrer = target + StringDecoder.decode(new byte[]{}, "") + referralCode;
        } else {
            referrer = context.getPackageName();
        }
        Intent dealIntent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                Uri.parse(marketUrlBase + referrer));
        dealIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(dealIntent, 0);
        for (ResolveInfo info : packages) {
            if (TextUtils.equals(info.activityInfo.applicationInfo.packageName, targetPackage)) {
                dealIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                break;
            }
        }
        return dealIntent;
    }

    /**
     * Reads characters in 1024-char chunks using the platform default charset until read stops
     * returning a positive count; an IOException returns null and discards any partial text.
     */
    public static String readStreamToString(InputStream is) {
        InputStreamReader sr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder("");
        try {
            sr = new InputStreamReader(is);
            br = new BufferedReader(sr);
            char[] buff = new char[1024];
            int readCount = 0;
            while ((readCount = br.read(buff)) > 0) {
                sb.append(buff, 0, readCount);
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                br.close();
                sr.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /** Hash helper methods */
    protected static char hexDigits[]= { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * Shared by every hash method; it stays null if the algorithm lookup in the static block
     * fails.
     */
    protected static MessageDigest digest = null;

    static {
        targetPackage = StringDecoder.decode(new byte[]{}, "");

        marketUrlBase = StringDecoder.decode(new byte[]{}, "");

        marketPackageBase = StringDecoder.decode(new byte[]{}, "");

        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String hashString(String s) {
        // getBytes uses the platform default charset, so the same string may hash differently
        // where that charset differs.
        return hashBytes(s.getBytes());
    }

    public static boolean hashEquals(String s, String hash) {
        // Exact string comparison against lowercase hex, so an uppercase hash never matches.
        return hashString(s).equals(hash);
    }

    public static String hashFile(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        byte buffer[] = new byte[1024];
        int len;
        try {
            // The file is streamed in 1024-byte chunks rather than loaded whole.
            while ((len = in.read(buffer)) > 0)
                digest.update(buffer, 0, len);
        } catch (IOException e) {
            // On a read error the digest is reset, so the partial file does not carry into the
            // next hash call; the exception is then rethrown.
            digest.reset();
            throw e;
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    public static String hashBytes(byte bytes[]) {
        digest.update(bytes);
        return toHex(digest.digest());
    }

    private static String toHex(byte bytes[]) {
        return toHexRange(bytes, 0, bytes.length);
    }

    private static String toHexRange(byte bytes[], int start, int len) {
        // Capacity len * 2 because each byte becomes two hex characters.
        StringBuffer buf = new StringBuffer(len * 2);
        int end = start + len;
        int i = start;

        while (i < end)
            appendHexByte(bytes[i++], buf);

        return buf.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        // Masking before shifting keeps the index in 0..15 despite byte sign extension; for
        // (byte)0xA7 the high part is 0xA0 >> 4 = 10 giving 'a' and the low part is 7, so "a7".
        char c0 = hexDigits[(b & 0xf0) >> 4];
        char c1 = hexDigits[b & 0xf];
        buf.append(c0);
        buf.append(c1);
    }
}
