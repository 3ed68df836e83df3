/*
 * Shows a banner in a transparent full-screen layer added over an Activity's content. A click on
 * the banner opens a URL, a market page or an interactive overlay ad, chosen by config.type.
 * showBanner builds the layer and banner once and afterwards only moves them, while removeViews
 * tears both down and recycles the overlay ad. Attach, click, impression and reward events go to
 * the AdManager singleton, and the limiter, when set, counts each attach of the banner.
 */
package ads.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import strings.StringDecoder;
import app.device.DeviceUtils;
import promo.view.BannerView;
import promo.view.RewardView;

public class OverlayAdManager {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private Activity activity;
    FrameLayout container;
    AdOverlay interactive;
    BannerView bannerView;
    AdItem config;
    AdFrequencyLimiter limiter;

    /**
     * Forwards overlay ad events to this manager while the overlay ad is open.
     */
    private final AdOverlay.Callback adListener = new AdOverlay.Callback() {

        @Override
        public void onImpression() {
            OverlayAdManager.this.onAdImpression();
        }

        @Override
        public void onReward() {
            OverlayAdManager.this.onAdReward();
        }

        @Override
        public void onClose() {
            // Closing detaches the callback, but interactive stays set, so the next interactive
            // click calls show() on the same overlay and registers the callback again.
            interactive.setCallback(null);
        }
    };

    public void showBanner(Activity activity, int width, int height, int x, int y) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + width + StringDecoder.decode(new byte[]{}, "") + height + StringDecoder.decode(new byte[]{}, "") + x + StringDecoder.decode(new byte[]{}, "") + y);
        // If the previous activity is finishing, its views are dropped first so that the container
        // and banner are rebuilt for the new activity.
        if (this.activity != null && this.activity.isFinishing()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            removeViews();
        }
        this.activity = activity;

        // add the full-screen container to the content
        if (container == null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            // A failure here is only logged, and the method goes on to the banner step.
            try {
                container = new FrameLayout(this.activity);
                container.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(container, params);
            } catch (Exception e) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        if (bannerView == null) {
            // The banner takes its size and config from the call that creates it; later calls
            // reuse it, so new sizes have no effect until removeViews clears it.
            bannerView = new BannerView(activity, config, width, height);
        }

        // A banner that already has a parent is only moved, e.g. a second call with x=100, y=40
        // shifts it without calling registerView again, so the shown event fires once per attach.
        if (bannerView.getParent() != null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            // update position
            bannerView.setX(x);
            bannerView.setY(y);
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            try {
                // The layout params set the size, and setX and setY place the banner inside the
                // full-screen container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                bannerView.setX(x);
                bannerView.setY(y);
                container.addView(bannerView, params);
                registerView();
            } catch (Exception e) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        // handle clicks on the banner
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerClick();
            }
        });
    }

    /**
     * Detaches the banner, then the container, then recycles the overlay ad; the cleared fields
     * make the next showBanner build everything again.
     */
    public void removeViews() {
        // remove the view from its parent
        if (bannerView != null) {
            try {
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                bannerView = null;
            } catch (Exception e) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        // remove the container view from its parent
        if (container != null) {
            try {
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container = null;
            } catch (Exception e) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        // The overlay ad is released even when no banner or container existed.
        recycleAd();
    }

    public void recycleAd() {
        if (interactive != null) {
            interactive.recycle();
            interactive = null;
        }
    }

    public void showAd() {
        if (interactive != null) {
            interactive.show();
        }
    }

    public void hideAd() {
        if (interactive != null) {
            interactive.hide();
        }
    }

    public void onBannerClick() {
        // Without a config, the click is ignored and not reported to AdManager.
        if (config == null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Clicks before showBanner has set an activity, or after it starts finishing, are ignored
        // and not reported.
        if (activity == null || activity.isFinishing()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // config.type selects one of three actions: open config.url, open a market page for
        // config.extra with config.url, or show the overlay ad config.id. For any other type, only
        // the click notification happens.
        if (TextUtils.equals(config.type, StringDecoder.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(config.url)) {
                DeviceUtils.openUri(activity, config.url);
            }
        } else if (TextUtils.equals(config.type, StringDecoder.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(config.extra)) {
                DeviceUtils.openMarket(activity, config.extra, config.url);
            }
        } else if (TextUtils.equals(config.type, StringDecoder.decode(new byte[]{}, ""))) {
            if (interactive == null) {
                // The first interactive click looks up the overlay ad by config.id in AdManager;
                // if none is there, nothing is shown and the next click tries again.
                this.interactive = AdManager.getInstance().getInteractiveAds().get(config.id);
                if (interactive != null) {
                    interactive.setCallback(adListener);

                    RewardView view = interactive.getView();
                    // move the rendered view to the content
                    if (view != null && view.getParent() == null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        activity.addContentView(view, params);
                        interactive.resumeView();
                    }
                }
            } else {
                interactive.show();
                if (interactive.getView() != null) {
                    interactive.setCallback(adListener);
                }
            }
        }

        // notify the manager
        AdManager.getInstance().notifyClicked(this);
    }


    /**
     * record the showing event
     */
    public void registerView() {
        // The limiter is optional; without it, only AdManager is told that the banner was shown.
        if (limiter != null) {
            limiter.recordShown();
        }

        AdManager.getInstance().notifyOpened(this);
    }

    public void onAdImpression() {
        AdManager.getInstance().notifyImpression(this);
    }

    public void onAdReward() {
        AdManager.getInstance().notifyRewarded(this);
    }
}
