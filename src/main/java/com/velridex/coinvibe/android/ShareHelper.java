/*
 * Launches Android share flows for text or a local image file, optionally aimed at one installed
 * package, and copies text to the clipboard. share and shareFile build an intent, either a generic
 * one or one from findTargetIntent, wrap it in a chooser started for result, then call
 * onShareLaunched, which arms a one-shot timer through startShare. The shared ready flag turns
 * true 3.5 seconds after the latest launch; recycle clears it and cancels any pending timer.
 */
package com.velridex.coinvibe.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import strings.StringDecoder;

import java.io.File;
import java.util.List;

public class ShareHelper {

    /**
     * Both share and shareFile pass this request code to startActivityForResult, so their results
     * arrive under this value.
     */
    public static final int REQUEST_CODE_SHARE = 10;
    public static final int REQUEST_CODE_SHARE_FILE = 11;

    /**
     * findTargetIntent compares the requested package with this; a match gets a freshly built
     * text-type intent instead of a copy.
     */
    public static String ownPackageName = "";
    public static final String NO_TEXT;

    private static String textMimeType = "";
    private static String imageMimeType = "";
    static {
        // These fields are filled at class load, before any method of the class can read them.
        ownPackageName = StringDecoder.decode(new byte[] {}, "");
        NO_TEXT = StringDecoder.decode(new byte[] {}, "");
        textMimeType = StringDecoder.decode(new byte[] {}, "");
        imageMimeType = StringDecoder.decode(new byte[] {}, "");
    }
    /**
     * Stays false until the timer posted by startShare fires; every launch and every recycle call
     * reset it.
     */
    private static boolean ready = false;

    public static void copyToClipboard(Context context, String text,
                                       String toastMessage) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(StringDecoder.decode(new byte[] {}, ""));
        ClipData clip = ClipData
                .newPlainText(StringDecoder.decode(new byte[] {}, ""), text);
        // If the clipboard service is unavailable, nothing is copied and no toast shows; a toast
        // appears only after the clip is set, and only for a non-empty message.
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
            if (!TextUtils.isEmpty(toastMessage)) {
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Returns false with no side effects when activity is null or no target intent is found;
     * otherwise it adds the text as an extra, starts a chooser titled with the app name and
     * restarts the ready timer.
     */
    public static boolean share(Activity activity, String packageName,
                                String text) {
        if (activity == null) {
            return false;
        }
        Intent intent;
        // A null packageName lets any app handle the share; a non-null one that no installed share
        // target matches makes findTargetIntent return null, so this returns false.
        if (packageName != null) {
            intent = findTargetIntent(activity, packageName);
        } else {
            intent = buildShareIntent(activity, textMimeType);
        }
        if (intent == null) {
            return false;
        }
        intent.putExtra(StringDecoder.decode(new byte[] {}, ""),
                text);
        activity.startActivityForResult(Intent.createChooser(intent,
                activity.getText(R.string.app_name)), REQUEST_CODE_SHARE);
        onShareLaunched(activity);
        return true;
    }

    /**
     * Returns false early on a null activity, an empty path or a file that does not exist, before
     * any Uri work.
     */
    private static boolean shareFile(Activity activity, String packageName,
                                     String text, String filePath) {
        if (activity == null) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File picFile = new File(filePath);
        if (!picFile.exists()) {
            return false;
        }
        Log.v(StringDecoder.decode(new byte[] {}, ""),
                StringDecoder.decode(new byte[] {}, "") + picFile.getAbsolutePath());
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + StringDecoder.decode(new byte[] {}, ""), picFile);
            } else {
                uri = Uri.fromFile(picFile);
            }
        } catch (Exception exception) {
            uri = null;
        }
        if (uri == null) {
            Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            return false;
        }
        Intent intent;
        if (packageName != null) {
            intent = findTargetIntent(activity, packageName);
        } else {
            // With no package, a bare intent is built here rather than through buildShareIntent,
            // so it carries no app-name extras and no NEW_TASK flag.
            intent = new Intent(StringDecoder.decode(new byte[] {}, ""));
        }
        if (intent == null) {
            return false;
        }
        // The image type replaces whatever type findTargetIntent set, which is the text type.
        intent.setType(imageMimeType);
        intent.putExtra(StringDecoder.decode(new byte[] {}, ""), uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(
                    StringDecoder.decode(new byte[] {}, ""), text);
        }
        activity.startActivityForResult(Intent.createChooser(intent,
                activity.getText(R.string.app_name)), REQUEST_CODE_SHARE);
        onShareLaunched(activity);
        return true;
    }

    private static void onShareLaunched(Activity activity) {
        ready = false;
        startShare();
    }

    /**
     * Builds an intent with the given MIME type, two extras both holding the app name, and
     * FLAG_ACTIVITY_NEW_TASK; callers add the content being shared.
     */
    private static Intent buildShareIntent(Context context, String type) {
        Intent intent = new Intent(StringDecoder.decode(new byte[] {}, ""));
        intent.setType(type);
        intent.putExtra(StringDecoder.decode(new byte[] {}, ""),
                context.getString(R.string.app_name));
        intent.putExtra(StringDecoder.decode(new byte[] {}, ""),
                context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Queries share activities for both the text and image types and appends the text list to the
     * image list, so image handlers are checked first. The first entry whose package equals
     * packageName wins; for example, an app listed in both queries resolves to its activity from
     * the image query. Either way the result carries the text type, copied from the text intent or
     * rebuilt for this app. Returns null if no entry matches.
     */
    public static Intent findTargetIntent(Context context, String packageName) {
        ActivityInfo activityInfo;
        Intent intent = buildShareIntent(context, textMimeType);
        List<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        Intent intentFile = buildShareIntent(context, imageMimeType);
        List<ResolveInfo> appsFile = context.getPackageManager()
                .queryIntentActivities(intentFile, 0);
        appsFile.addAll(apps);
        for (ResolveInfo info : appsFile) {
            activityInfo = info.activityInfo;
            if (TextUtils.equals(packageName, activityInfo.packageName)) {
                Intent r;
                if (TextUtils.equals(packageName, ownPackageName)) {
                    r = buildShareIntent(context, textMimeType);
                } else {
                    r = new Intent(intent);
                }
                // Setting the component pins the intent to the matched activity's application
                // package and class.
                r.setComponent(new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name));
                return r;
            }
        }
        return null;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Cancels any pending timer first, so only the latest launch counts; ready becomes true 3500
     * ms later on the handler's thread unless recycle runs before then.
     */
    public static void startShare() {
        recycle();
        runnable = new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        };
        HANDLER.postDelayed(runnable, 3500);
    }

    /**
     * Called with no timer pending, this only clears ready.
     */
    public static void recycle() {
        ready = false;
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }

    private static Thread workerThread = null;
    private static Runnable runnable;
    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class; that
     * thread needs a Looper, or class initialization throws.
     */
    private static final Handler HANDLER = new Handler();
}
