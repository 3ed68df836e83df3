package app.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's reward video (an outside ad service): showing a ready ad reports its
 * impression, its completion (the reward), then its close.
 */
public class RewardVideoAd extends LoadableAd {

    public RewardVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void show() {
        if (consume() && actionListener != null) {
            actionListener.onAdImpression();
            actionListener.onAdCompleted();
            actionListener.onAdClosed(false);
        }
    }
}
