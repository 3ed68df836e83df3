/*
 * Adds the version name, taken from the package info that PrefsHelper's getPackageInfo returns.
 */
package analytics2;

import android.content.Context;

import mediation.PrefsHelper;

/**
 * Package facts of the app: {@link PrefsHelper}'s isDebug / getVersionCode, and the version name.
 */
public class AppInfo extends PrefsHelper {

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }
}
