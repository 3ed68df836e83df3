/*
 * Abstract base for interstitial items. It holds one listener, sets the ad type in its constructor
 * and builds its storage key from a shared prefix plus the placement id. Subclasses provide
 * readiness and show.
 */
package ads4;

import android.app.Activity;
import android.content.Context;

import strings.StringDecoder;

public abstract class BaseInterstitialAd extends AdBase {
    private InterstitialAdListener listener;
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    abstract public boolean isAdReady();

    public BaseInterstitialAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public abstract void show(Activity activity, String placement);

    @Override // ads4.AdBase
    String getStorageKey() {
        // Items with the same placement id share one key, whatever their subclass.
        return keyPrefix + this.placementId;
    }

    public void setListener(InterstitialAdListener l) {
        this.listener = l;
    }

    public InterstitialAdListener getListener() {
        return this.listener;
    }

    public boolean isAvailable() {
        // Readiness is asked first, so the network is queried on every call, even for a limited
        // item.
        return isAdReady() && !isLimited();
    }
}
