/*
 * Wraps one mediation banner view and keeps its auto refresh matched to whether the view is
 * attached to a layout. The constructor creates the view and installs an internal listener. That
 * listener forwards every callback to an optional outer listener and reports display, click and
 * revenue events to AdEventTracker. Because both outer listeners are read at callback time,
 * setListener and setRevenueListener can be called before or after construction. The usual
 * sequence is construct, addToLayout, loadAd, then recycle to stop refreshing and detach the view.
 */
package app.ads5;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAdHolder {

    /**
     * Optional outer revenue listener. A null value is allowed and simply skips forwarding.
     */
    private MaxAdRevenueListener revenueListener;

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Attaches the banner at the given size. Android's addView throws IllegalStateException if the
     * view already has a parent, so the view must be detached first, for example with recycle.
     */
    public void addToLayout(FrameLayout layout, int width, int height) {
        layout.addView(adView, new FrameLayout.LayoutParams(width, height));
    }

    private MaxAdView adView = null;
    private MaxAdViewAdListener adViewListener;

    /**
     * true = auto refresh is running
     */
    private boolean autoRefreshEnabled = true;

    public BannerAdHolder(String id, Activity activity) {
        adView = new MaxAdView(id, activity);
        // Each callback null-checks adViewListener at call time. Without an outer listener, events
        // are dropped, except for the tracking calls.
        adView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdExpanded(MaxAd ad) {
                if (adViewListener != null)
                    adViewListener.onAdExpanded(ad);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (adViewListener != null)
                    adViewListener.onAdCollapsed(ad);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // A load that completes while the view is detached stops refreshing, so no further
                // loads run off screen. A load while attached restarts refreshing only if this
                // holder had stopped it. For example, after recycle the flag is false and the view
                // is detached, so the load stops refresh again. After the view is re-added and
                // reloaded, the flag is false and the view is attached, so refresh starts.
                if (!isVisible()) {
                    stopAutoRefresh();
                } else if (!autoRefreshEnabled) {
                    startAutoRefresh();
                }

                if (adViewListener != null)
                    adViewListener.onAdLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (adViewListener != null)
                    adViewListener.onAdLoadFailed(s, maxError);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adViewListener != null)
                    adViewListener.onAdDisplayed(ad);

                AdEventTracker.trackAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adViewListener != null)
                    adViewListener.onAdHidden(ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adViewListener != null)
                    adViewListener.onAdClicked(ad);

                AdEventTracker.trackAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                if (adViewListener != null)
                    adViewListener.onAdDisplayFailed(ad, maxError);
            }
        });
        // Revenue events go to the outer listener first and then to AdEventTracker.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                AdEventTracker.trackAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.adViewListener = listener;
    }

    /**
     * Visibility here means only that the view has a parent. It does not check on-screen state or
     * View visibility flags. Any exception is treated as not visible.
     */
    private boolean isVisible() {
        try {
            return adView != null && adView.getParent() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void stopAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Unlike the other methods, this one has no null check. adView is assigned in the constructor
     * and nothing shown clears it.
     */
    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    /**
     * Refresh is stopped before the view is detached. The autoRefreshEnabled flag stays false, so
     * a later onAdLoaded while the view is re-attached will restart refreshing. Errors while
     * removing the view are ignored.
     */
    public void recycle() {
        stopAutoRefresh();
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Exception ignored) {

            }
        }
    }

    public void clean() {
    }
}
