package app.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class DeviceUtils {

    public static void openUri(Activity activity, String uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the store page of the package; the url is the fallback when no store app takes it. */
    public static void openMarket(Activity activity, String packageName, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            if (!TextUtils.isEmpty(url))
                openUri(activity, url);
        }
    }
}
