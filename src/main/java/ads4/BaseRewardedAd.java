/*
 * Abstract base for rewarded items, the same in shape as BaseInterstitialAd. It has one listener,
 * reachable by two getters, a storage key of prefix plus placement id, and an ad type set in the
 * constructor.
 */
package ads4;

import android.app.Activity;
import android.content.Context;

import strings.StringDecoder;

public abstract class BaseRewardedAd extends AdBase {
    private RewardedAdListener listener;
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    @Override
    String getStorageKey() {
        return keyPrefix + this.placementId;
    }

    public BaseRewardedAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public void setListener(RewardedAdListener l) {
        this.listener = l;
    }

    public RewardedAdListener getListener() {
        return this.listener;
    }

    /**
     * Returns the very same field as getListener; the two names are interchangeable.
     */
    public RewardedAdListener getCallback() {
        return this.listener;
    }

    public boolean isAvailable() {
        // Readiness is checked before the limits, so the network is asked even when the item is
        // limited.
        return isReady() && !isLimited();
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String placement);
}
