/*
 * Keeps one rewarded video ad, with the same load, show, preload and retry flow as the
 * interstitial manager plus a reward event. Every listener event carries the placement from the
 * last show call. It also records when an ad was displayed, so a readiness check made long after a
 * display with no matching close starts a new load. Exceptions raised while setting up a load are
 * caught and printed rather than passed to the caller.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads5.RewardedAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import mediation.ContextHolder;
import strings.StringDecoder;

/**
 * Rewarded video (AppLovin MAX): loads, shows and reloads it with backoff.
 */
public class RewardedAdManager {

    private String adUnitId = "";
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();
    private int retryAttempt = 0;
    /**
     * Epoch milliseconds of the last display, reset to 0 when the ad closes; a non-zero value
     * means a display with no close yet.
     */
    private long lastShownTime = 0;
    private static String TAG = "";
    /**
     * Public and static; set on each show and sent with every listener event, including load
     * results and the reward.
     */
    public static String currentPlacement = "";
    private AdListener listener = null;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }
    private RewardedAdWrapper rewardedAd;

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    public RewardedAdManager init(Activity activity) {

        loadRewardedAd(activity);
        return this;
    }

    /**
     * The placement argument is not used in the check; besides answering, this can start a reload
     * as a side effect.
     */
    public boolean hasRewardedVideo(String placement) {

        if (rewardedAd == null) {
            return false;
        }

        if (rewardedAd.isReady()) {
            return true;
        }

        // An ad displayed over 45 seconds ago and never hidden: load a new one.
        if (lastShownTime > 0 && System.currentTimeMillis() - lastShownTime > 45 * 1000) {
            lastShownTime = 0;
            rewardedAd.loadAd();
        }

        return false;
    }

    /**
     * Nothing happens when no ad is ready, apart from the stale-display reload in the check above.
     */
    public void show( Activity activity, String placement) {
        if (hasRewardedVideo(placement)) {
            currentPlacement = placement;
            rewardedAd.showAdForActivity(activity,placement);
        }
    }


    public RewardedAdManager setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only stores the ID; init or changeAdUnitId does the loading.
     */
    public RewardedAdManager setAdUnitId(final String unitId) {
        this.adUnitId = unitId;
        return this;
    }

    public RewardedAdManager changeAdUnitId(final String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }

        if (TextUtils.equals(unitId, adUnitId)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }

        adUnitId = unitId;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        // Loads at once rather than posting, using the activity ContextHolder reports; a null or
        // finishing activity leaves the new ID stored but unloaded.
        Activity activity = ContextHolder.getActivity();
        loadRewardedAd(activity);

        return this;
    }

    private void loadRewardedAd(Activity activity) {
        // Exceptions from the guards, wrapper creation or load start are printed and swallowed, so
        // init and changeAdUnitId do not pass them on.
        try {

            if (TextUtils.isEmpty(adUnitId)) {
               Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
               Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            if (activity == null || activity.isFinishing()) {
               Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            // Obtained through the wrapper's factory; each call replaces the previous wrapper, and
            // the retry and close handlers act on the new one.
            rewardedAd = RewardedAdWrapper.create(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdLoaded(currentPlacement);
                    }

                    resetRetry();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMessage());

                    if (listener != null) {
                        listener.onAdLoadFailed(currentPlacement);
                    }

                    scheduleRetry();
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {
                    // Starts the 45-second window that hasRewardedVideo checks.
                    lastShownTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdShow(currentPlacement);
                    }


                    resetRetry();
                }

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    // Cleared first so a closed ad is not taken for a display that never closed.
                    lastShownTime = 0;

                    if (listener != null) {
                        listener.onAdClosed(currentPlacement);
                    }

                    // The close is reported before the next ad is preloaded; the reset lets a
                    // failed preload retry after 1 second.
                    resetRetry();

                    // Preload the next ad.
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdClicked(currentPlacement);
                    }

                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                   Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                    scheduleRetry();
                }


                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if (listener != null) {
                        listener.onAdRewarded(currentPlacement);
                    }
                }
            });
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetRetry() {
        retryAttempt = 0;
    }

    // Retries with an exponential backoff of up to 512 seconds.
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }

        // Same schedule as the interstitial retry: 1000, 2000, 4000 ms and so on, held at 512000
        // ms from the tenth failure in a row.
        int millis = (int) Math.pow(2, retryAttempt) * 1000;

        ContextHolder.getHandler().postDelayed(retryRunnable, millis);
        retryAttempt++;
    }


    /**
     * Loads on the wrapper current when the delay ends.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };

}
