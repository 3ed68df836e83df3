/*
 * Wraps one MaxRewardedAd so that each SDK callback is first forwarded to an optional caller
 * listener and then, for display, click, hide, reward and revenue, reported to AdEventTracker
 * under the VIDEO category. Callers build it with create, may install a listener with setListener,
 * then call loadAd, check isReady and finally showAdForActivity. Each callback reads the listener
 * field when it fires, so the listener can be set or swapped at any point in that sequence.
 */
package app.ads5;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardedAdWrapper {
    private MaxRewardedAd rewardedAd;
    /**
     * Optional; while null, events are still tracked but not forwarded, and a later setListener
     * applies to all events from then on.
     */
    private MaxRewardedAdListener adListener;

    public static RewardedAdWrapper create(String adUnitId, Activity activity) {
        return new RewardedAdWrapper(adUnitId, activity);
    }

    private RewardedAdWrapper(String adUnitId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // Every callback forwards before it tracks, so the caller sees each event before
        // AdEventTracker records it.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (adListener != null) {
                    adListener.onAdLoaded(maxAd);
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(s, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (adListener != null) {
                    adListener.onAdDisplayed(maxAd);
                }

                AdEventTracker.trackAdEvent(AdEventNames.IMPRESSION, AdEventNames.VIDEO, maxAd);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (adListener != null) {
                    adListener.onAdClicked(maxAd);
                }

                AdEventTracker.trackAdEvent(AdEventNames.CLICK, AdEventNames.VIDEO, maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (adListener != null) {
                    adListener.onAdHidden(maxAd);
                }

                AdEventTracker.trackAdEvent(AdEventNames.CLOSE, AdEventNames.VIDEO, maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (adListener != null) {
                    adListener.onAdDisplayFailed(maxAd, maxError);
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                if (adListener != null) {
                    adListener.onRewardedVideoStarted(maxAd);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                if (adListener != null) {
                    adListener.onRewardedVideoCompleted(maxAd);
                }
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                if (adListener != null) {
                    adListener.onUserRewarded(maxAd, maxReward);
                }

                // The reward is tracked even when no listener is set, so the tracked count does
                // not depend on the caller granting anything.
                AdEventTracker.trackAdEvent(AdEventNames.REWARDED, AdEventNames.VIDEO, maxAd);
            }
        });

        // Revenue has no caller hook; it goes only to AdEventTracker.
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                AdEventTracker.trackAdEvent(AdEventNames.REVENUE, AdEventNames.VIDEO, maxAd);
            }
        });
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void showAdForActivity(Activity activity, String placementId) {
        // Shows on the instance built in the constructor; calling isReady first tells whether a
        // load has succeeded.
        rewardedAd.showAd(placementId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        // The result comes back through onAdLoaded or onAdLoadFailed and is forwarded only if a
        // listener is set at that time.
        rewardedAd.loadAd();
    }
}
