/*
 * Provides a device OAID, but only when AppConfig allows device ids. getOaid first takes the value
 * from OaidStore. When that is empty on a supported device, it starts a fetch through
 * OaidProvider, whose callback writes the result to the volatile field and to OaidStore. If that
 * callback has not yet run, the call returns an empty string and a later call picks up the value.
 */
package oaid;

import android.content.Context;
import android.text.TextUtils;

import common.OaidStore;
import deviceid.OaidProvider;
import logging.Logger;
import san.config.AppConfig;

public class OaidHelper {

    private volatile static String oaid;

    /**
     * The volatile field is read once into a local, so the null check and the return see the same
     * value.
     */
    private static String getCachedOaid() {
        String cached = oaid;
        return cached == null ? "" : cached;
    }

    public static String getOaid(Context context) {
        if (!AppConfig.isDeviceIdAllowed()) return "";
        // The store is read on every call and overwrites the field.
        oaid = OaidStore.getOaid();
        if (TextUtils.isEmpty(oaid) && isOaidSupported(context)) {
            synchronized (OaidHelper.class) {
                // The field is checked again under the lock, so a value set meanwhile by another
                // thread's fetch callback avoids a second request.
                oaid = getCachedOaid();
                if (TextUtils.isEmpty(oaid)) {
                    requestOaid(context);
                }
            }
        }
        // Turns a null from the store into "" so the normal return is a string.
        if (oaid == null) oaid = "";
        return oaid;
    }

    private static void requestOaid(Context context) {
        OaidProvider helper = new OaidProvider(context);
        helper.fetchOaid(new OaidCallback() {
            @Override
            public void onSuccess(String fetchedOaid) {
                Logger.log("OAIDHelper","onSuccess oaid:" + fetchedOaid);
                // An empty result goes to onError and leaves the field and the store unchanged.
                if (TextUtils.isEmpty(fetchedOaid)) {
                    onError(new OaidException("OAID is empty"));
                    return;
                }

                oaid = fetchedOaid;
                OaidStore.setOaid(fetchedOaid);
            }

            @Override
            public void onError(Exception e) {
                Logger.log("OAIDHelper","onError oaid:");
            }
        });
    }

    private static boolean isOaidSupported(Context context) {
        OaidProvider helper = new OaidProvider(context);
        return helper.isSupported();
    }

    /**
     * Starts a fetch without the permission and support checks that getOaid applies.
     */
    public static void initOaid(Context context) {
        if (context == null) return;
        requestOaid(context);
    }
}
