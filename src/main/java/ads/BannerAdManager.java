/*
 * Keeps one banner ad view and places it at the bottom of the screen. A caller sets the unit ID,
 * then attach stores the activity and container and starts the first load. Later, show inserts the
 * view into the container or into the activity's content, moving it from one activity to another
 * when needed. The view sits in a static field shared through the singleton, and a recorded load
 * failure makes the next show rebuild the banner instead of displaying it.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads5.BannerAdHolder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import mediation.ContextHolder;
import strings.StringDecoder;

public class BannerAdManager {

    private static String TAG = "";
    private static final BannerAdManager INSTANCE = new BannerAdManager();
    /**
     * Static and shared through the singleton; while it is non-null, loadAd does nothing, so only
     * reload can replace it.
     */
    private static BannerAdHolder adView;
    private ViewGroup container = null;
    private Activity activity = null;
    private AdListener listener = null;
    /**
     * Activity the view was last added under; show compares it by hashCode to skip re-adding in
     * the same activity. It is set by attach and after each placement.
     */
    private Activity hostActivity = null;
    private String adUnitId = "";
    /**
     * Banner size in pixels, filled in by attach and read only by show.
     */
    private int width;
    private int height;
    /**
     * Set by the load-failure callback and cleared when a new load starts; show turns a true value
     * into a reload.
     */
    private boolean adLoadFailed = false;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private BannerAdManager() {

    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call setAdUnitId first, since the load starts here with whatever unit ID is stored; an empty
     * ID leaves no view to show.
     */
    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.hostActivity = activity;
        this.container = container;

        loadAd();

        width = activity.getResources().getDisplayMetrics().widthPixels;
        // Height keeps a 6.4:1 ratio to the screen width, e.g. a 1080 px width gives (int) 168.75
        // = 168 px.
        height = (int) (width / 6.4f);
    }

    /**
     * Creates a banner and starts loading it only when the unit ID is set and not excluded, the
     * activity is alive, and no view exists yet; each failed guard logs and returns.
     */
    private void loadAd() {

        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Also rejects a unit ID equal to a second decoded value.
        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
             Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
             Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }


        if (adView != null) {
            return;
        }

        // Cleared before the new load so a failure recorded for a recycled view does not trigger
        // another reload.
        adLoadFailed = false;

        adView = new BannerAdHolder(adUnitId, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdShow("");
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Marks the failure so the next show call rebuilds the view through reload rather
                // than attaching a failed banner.
                adLoadFailed = true;
                 Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed("");
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked("");
                }
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClosed("");
                }
            }

        });
        adView.loadAd();
    }


    private boolean hasActivity() {
        return activity != null;
    }

    /**
     * A recorded failure makes this return right after reload without displaying anything, even
     * when currentActivity is null, so show has to be called again to place the new banner.
     */
    public void show(Activity currentActivity, int gravity) {

        if (adLoadFailed) {
            reload();
            return;
        }

        if (currentActivity == null || currentActivity.isFinishing() || adView == null) {
            return;
        }

        if (!hasActivity()) {
            return;
        }

        // An Android view can have only one parent, so a view already on screen is either left
        // where it is or removed before being added again.
        if (adView.getView().getParent() != null) {
            // Already attached in this activity.
            if (this.hostActivity.hashCode() == currentActivity.hashCode()) {
                return;
            }

            // Detach from the previous activity before attaching to the new one.
            View view = adView.getView();
            ((ViewGroup) adView.getView().getParent()).removeView(view);
        }

        if (this.container != null) {

            // FrameLayout and RelativeLayout containers take the view directly, anchored to the
            // bottom at full screen width; any other ViewGroup type is bypassed.
            if (this.container instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height, Gravity.BOTTOM);
                container.addView(adView.getView(), params);
            } else if (this.container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(adView.getView(), params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
                params.bottomMargin = 0;
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Uses the activity stored by attach, not currentActivity, so the banner goes into
                // the attached activity's content.
                activity.addContentView(adView.getView(), params);
            }
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
            params.bottomMargin = 0;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // With no container, the banner is overlaid on currentActivity's content, centred at
            // the bottom.
            currentActivity.addContentView(adView.getView(), params);
        }

        // Recorded so that a repeat show in the same activity returns early.
        this.hostActivity = currentActivity;

        adView.startAutoRefresh();
    }

    /**
     * Stores the ID without loading; attach or reload picks it up.
     */
    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * Recycles and drops the current view first, because loadAd skips every call while a view
     * exists; without a stored activity it only clears the view.
     */
    public void reload() {
        if (adView != null) {
            adView.recycle();
            adView = null;
        }
        if (hasActivity()){
            loadAd();
        }
    }

    public BannerAdManager setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Ignores empty or unchanged IDs; otherwise stores the new ID and queues reload on the
     * ContextHolder handler, so the rebuild runs later rather than inside this call.
     */
    public BannerAdManager changeAdUnitId(final String unitId) {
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

        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });

        return this;
    }

}
