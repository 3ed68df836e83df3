package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * Stand-in for the IronSource SDK (a service that can't be had here): init with an app key loads the
 * offer wall, which is then available; showing it calls the listener's opened, credited and closed
 * callbacks in order, and logs the showing.
 */
public class IronSource {
    public enum AD_UNIT {
        OFFERWALL
    }

    private static String userId;
    private static boolean offerwallAvailable;
    private static int totalCredits;
    private static OfferwallListener offerwallListener;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        offerwallAvailable = !TextUtils.isEmpty(appKey) && adUnits.length > 0;
        if (offerwallListener != null) {
            offerwallListener.onOfferwallAvailable(offerwallAvailable);
        }
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    /**
     * Opening, crediting one and closing all happen at once here, whereas the real IronSource
     * offer wall opens a screen and credits only what the user earns.
     */
    public static void showOfferwall() {
        if (offerwallListener == null) {
            return;
        }
        if (!offerwallAvailable) {
            offerwallListener.onOfferwallShowFailed(new IronSourceError(509, "Offerwall not available"));
            return;
        }
        offerwallListener.onOfferwallOpened();
        Log.i("IronSource", "offerwall shown to user " + userId);
        totalCredits++;
        offerwallListener.onOfferwallAdCredited(1, totalCredits, false);
        offerwallListener.onOfferwallClosed();
    }
}
