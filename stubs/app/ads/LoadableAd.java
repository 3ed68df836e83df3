package app.ads;

import android.content.Context;
import android.text.TextUtils;

import core.SdkCore;
import express.NativeExpressAd;
import listener.AdListener;
import san.util.FeatureSwitch;
import settings.SdkState;

/**
 * Stand-in for the ad SDK's common ad behaviour (an outside ad service): an ad loads when asked
 * (if the SDK is started and on, the network is on and there is a placement) and is then ready;
 * showing it reports its callbacks in order and makes it not ready.
 */
public abstract class LoadableAd {
    protected final Context context;
    protected final String placementId;
    protected AdListener.LoadListener loadListener;
    protected AdListener.ActionListener actionListener;
    private boolean ready;

    protected LoadableAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdLoadListener(AdListener.LoadListener listener) {
        loadListener = listener;
    }

    public void setAdActionListener(AdListener.ActionListener listener) {
        actionListener = listener;
    }

    public void load() {
        AdError error = null;
        if (!SdkCore.isInitialized() || !FeatureSwitch.isEnabled()) {
            error = new AdError(AdError.NOT_INITIALIZED, "sdk not started");
        } else if (!SdkState.isNetworkEnabled()) {
            error = new AdError(AdError.NO_NETWORK, "network disabled");
        } else if (TextUtils.isEmpty(placementId)) {
            error = new AdError(AdError.NO_PLACEMENT, "no placement id");
        }
        if (error != null) {
            SdkState.setErrorMessage(error.getErrorMessage());
            if (loadListener != null) {
                loadListener.onAdLoadError(error);
            }
            return;
        }
        ready = true;
        if (loadListener != null) {
            loadListener.onAdLoaded(new NativeExpressAd(placementId));
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Takes the ad's readiness; reports an error to the action listener when it was not ready. */
    protected boolean consume() {
        if (!ready) {
            if (actionListener != null) {
                actionListener.onAdError(new AdError(AdError.NOT_READY, "ad not ready"));
            }
            return false;
        }
        ready = false;
        return true;
    }

    public void destroy() {
        ready = false;
        loadListener = null;
        actionListener = null;
    }
}
