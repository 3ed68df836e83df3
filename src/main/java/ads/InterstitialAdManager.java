/*
 * Keeps one interstitial ad and shows it on demand. init, or changeAdUnitId with a new ID, builds
 * a wrapper for the stored unit ID and starts loading; show only displays an ad that is already
 * ready. The listener callbacks forward events with the placement of the last show, preload the
 * next ad after a close, and schedule delayed reloads with growing waits after load or display
 * failures, resetting the count on success.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads5.InterstitialAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import java.util.Date;
import mediation.ContextHolder;
import strings.StringDecoder;

public class InterstitialAdManager {
    /**
     * Epoch milliseconds of the last display or close; 0 until the first one.
     */
    private long lastShownTime = 0;
    private static String TAG = "";
    /**
     * Public and static; set on each show and sent with every later listener event, including load
     * results, so load events carry the placement of the last show.
     */
    public static String currentPlacement = "";
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    private AdListener listener = null;
    private String adUnitId = "";
    /**
     * Count of consecutive failures that sets the next retry delay; a load, display or close
     * resets it.
     */
    private int retryAttempt = 0;

    static {
        TAG = StringDecoder.decode(new byte[]{},"");
    }

    private InterstitialAdWrapper interstitialAd;

    private InterstitialAdManager() {}

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads with whatever unit ID was set before, so setAdUnitId must come first or nothing loads.
     */
    public InterstitialAdManager init(Activity activity) {

        loadAd(activity);
        return this;
    }

    /**
     * The placement argument does not affect the answer; readiness depends only on the current
     * wrapper.
     */
    public boolean isAdReady(String placement) {

        if (interstitialAd == null) {
            return false;
        }

        if (interstitialAd.isReady()) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing when no ad is ready, and does not start a load in that case.
     */
    public void show( Activity activity, String placement) {
        if (isAdReady(placement)) {
            currentPlacement = placement;
            interstitialAd.showAdForActivity(activity,placement);
        }
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void updateLastShownTime() {
        lastShownTime = new Date().getTime();
    }

    public InterstitialAdManager setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialAdManager changeAdUnitId(final String unitId) {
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

        // Reloads at once with the activity ContextHolder reports; if it is null or finishing, the
        // new ID is kept but nothing loads until init or a later change.
        Activity activity= ContextHolder.getActivity();
        loadAd(activity);

        return this;
    }

    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    private void loadAd(Activity activity) {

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

        // Each call builds a fresh wrapper and replaces the previous one; the retry runnable and
        // close handler reload whichever wrapper is current.
        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(currentPlacement);
                }

                resetRetry();


            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
              Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(currentPlacement);
                }

                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

                if (listener != null) {
                    listener.onAdShow(currentPlacement);
                }

                updateLastShownTime();

                resetRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {

                // Resetting first means that a failure of the preload below starts again at the
                // 1-second delay.
                resetRetry();

                // Preload the next ad.
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }

                if (listener != null) {
                    listener.onAdClosed(currentPlacement);
                }

                updateLastShownTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

                if (listener != null) {
                    listener.onAdClicked(currentPlacement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
               Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                scheduleRetry();
            }
        });


        interstitialAd.loadAd();
    }

    private void resetRetry() {
        retryAttempt = 0;
    }

    // Retries with an exponential backoff of up to 512 seconds.
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }

        // Delay is 2^retryAttempt seconds: the first failure waits 1000 ms and the fourth in a row
        // 8000 ms; the clamp above holds later failures at 512000 ms, well inside int range.
        int millis = (int) Math.pow(2, retryAttempt) * 1000;

        ContextHolder.getHandler().postDelayed(retryRunnable, millis);
        retryAttempt++;
    }

    /**
     * Reloads the wrapper current at run time, not necessarily the one that failed.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };
}
