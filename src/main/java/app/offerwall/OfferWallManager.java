/*
 * Singleton that configures OfferWallSdk from a payload map and passes its open and close events
 * on to one listener set through setListener. openOfferWall and closeOfferWall act only when the
 * given id matches offerWallId, ignoring case, and otherwise do nothing.
 */
package app.offerwall;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

import offerwallsdk.OfferWallSdk;
import strings.StringDecoder;

public class OfferWallManager {
    private static String offerWallId = "";

    private OfferWallListener listener;

    static {
        // The static initializer comes before the instance field, so offerWallId is set before the
        // singleton is built.
        offerWallId = StringDecoder.decode(new byte[]{}, "");
    }

    private static final OfferWallManager instance = new OfferWallManager();

    private OfferWallManager() {

    }

    public static OfferWallManager getInstance() {
        return instance;
    }

    /*
     * Init the sdk
     */
    public void init(Application application, Map<String, String> payload) {
        // A null payload, or either value missing or rejected below, returns before OfferWallSdk
        // is configured or given a listener.
        if (payload == null) {
            return;
        }

        String aibId = payload.get(StringDecoder.decode(new byte[]{}, ""));
        String appId = payload.get(StringDecoder.decode(new byte[]{}, ""));

        // A value is rejected if it is empty or equal to the string returned by
        // StringDecoder.decode.
        if (TextUtils.isEmpty(aibId) || TextUtils.equals(aibId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }


        OfferWallSdk.getInstance()
                .setAibId(aibId)
                .setAppId(appId)
                .setApplication(application)
                .load();

        // The relay reads the listener field each time an event arrives, so setListener works
        // whether it is called before or after init.
        OfferWallSdk.getInstance().setListener(new OfferWallListener() {
            @Override
            public void onOfferWallOpened(String adId) {
                if (listener != null) {
                    listener.onOfferWallOpened(adId);
                }
            }

            @Override
            public void onOfferWallClosed(String adId) {
                if (listener != null) {
                    listener.onOfferWallClosed(adId);
                }
            }

        });

    }

    /*
     * Open the offerwall
     */
    public void openOfferWall(String aibId, boolean rewarded) {
        // equalsIgnoreCase returns false for a null aibId, so a null id does nothing.
        if (offerWallId.equalsIgnoreCase(aibId)) {
            OfferWallSdk.getInstance()
                    .setRewarded(rewarded)
                    .show();
        }
    }

    /*
     * Close the offerwall
     */
    public void closeOfferWall(String aibId) {
        if (offerWallId.equalsIgnoreCase(aibId)) {
            OfferWallSdk.getInstance().close();
        }
    }

    /*
     * Set the listener
     */
    public void setListener(OfferWallListener listener) {
        // Only one listener is kept: a new call replaces the previous listener, and null stops
        // forwarding.
        this.listener = listener;
    }
}
