package offerwallsdk;

import android.app.Application;

import app.offerwall.OfferWallListener;

/**
 * Stand-in for the vendor offer-wall SDK (a service that can't be had here): the wall loads when asked
 * and is then ready; showing it calls the listener's opened and closed callbacks in order.
 */
public class OfferWallSdk {
    private static final OfferWallSdk INSTANCE = new OfferWallSdk();

    private String aibId;
    private String appId;
    private Application application;
    private boolean rewarded;
    private boolean loaded;
    private boolean open;
    private OfferWallListener listener;

    public static OfferWallSdk getInstance() {
        return INSTANCE;
    }

    public OfferWallSdk setAibId(String aibId) {
        this.aibId = aibId;
        return this;
    }

    public OfferWallSdk setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public OfferWallSdk setApplication(Application application) {
        this.application = application;
        return this;
    }

    public OfferWallSdk setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
        return this;
    }

    public void setListener(OfferWallListener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = aibId != null && appId != null && application != null;
    }

    public void show() {
        if (!loaded || open) {
            return;
        }
        open = true;
        if (listener != null) {
            listener.onOfferWallOpened(aibId);
        }
        close();
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        if (listener != null) {
            listener.onOfferWallClosed(aibId);
        }
    }
}
