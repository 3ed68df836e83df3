/*
 * Singleton that starts the ad SDK and then shows interactive ads in a transparent full-screen
 * overlay laid over an activity's content. show first positions and sizes one inner container,
 * then loads the ad for a placement id into it. Ad instances are cached per id and reloaded on
 * later shows. One loading flag makes show do nothing until the pending load reports ready or
 * failed. Load results go to the fallback listener, and show and click events go to the ad event
 * listener. init must succeed and setActivity must run before show has any effect.
 */
package ads3;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.ad.interact.InteractAd;
import com.maticoo.sdk.ad.interact.InteractAdListener;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.InitCallback;
import com.maticoo.sdk.core.MaticooAds;
import com.maticoo.sdk.utils.error.InternalError;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;
import adbase.AdEventListener;
import adbase.FallbackListener;

public class InteractAdManager {

    /**
     * Log tag used by init's guard, setActivity, show and hide; the SDK callbacks decode their own
     * tags.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created by the first getInstance call; the null check and assignment take no lock.
     */
    private static InteractAdManager instance;
    /**
     * Set by setActivity and again by every showContainer, so it tracks the activity that last
     * received the overlay.
     */
    private Activity currentActivity;
    /**
     * Set only by setActivity. It is the gate checked by show and the context for new views and
     * ads, even when show is given another activity.
     */
    private Activity mActivity;
    private FallbackListener fallbackListener;
    /**
     * Changed only inside the SDK init callback, so it can still be false right after init
     * returns; show and hide do nothing while it is false.
     */
    private boolean initialized = false;
    /**
     * Created on the first show and reused afterwards; it is moved between activities, and hide
     * only toggles its visibility.
     */
    private FrameLayout rootContainer = null;
    /**
     * One flag shared by every placement: set just before loadAd and cleared only in the ready or
     * failed callback.
     */
    private boolean loading = false;
    /**
     * Placement id to ad instance; entries are never removed, so each id keeps its first listener.
     */
    private Map<String, InteractAd> interactAds;
    /**
     * Single inner frame shared by all placements; each ready ad replaces whatever it held.
     */
    private FrameLayout adContainer = null;
    private AdEventListener adEventListener;

    private InteractAdManager() {
    }

    public static InteractAdManager getInstance() {
        if (instance == null) {
            instance = new InteractAdManager();
        }
        return instance;
    }

    public void init(Application application, String appKey) {
        // An empty key, or one equal to the value decoded on this line, skips SDK init entirely,
        // leaving initialized false.
        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        InitConfiguration configuration = new InitConfiguration.Builder()
                .appKey(appKey)
                .logEnable(true)
                .build();

        // Asynchronous. A failure sets initialized back to false, so calling init again retries.
        MaticooAds.init(configuration, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                initialized = true;
            }

            @Override
            public void onError(InternalError error) {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getErrorCode() + StringDecoder.decode(new byte[]{}, "") + error.getErrorMessage());
                initialized = false;
            }
        });
    }

    /**
     * Passing null clears both activity fields, after which show returns immediately.
     */
    public void setActivity(Activity activity) {
        if (activity != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());
        }
        mActivity = activity;
        this.currentActivity = activity;
    }

    /**
     * Checks run in order: an activity set via setActivity, SDK initialized, no load pending;
     * failing any returns silently.
     */
    public void show(Activity activity, String id, int w, int h, int x, int y) {
        if (mActivity == null) {
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + id + " " + w + " " + h + " " + x + " " + y);
        // Exceptions from view work are printed and swallowed, so callers never see them.
        try {
            if (!initialized) {
                return;
            }
            if (loading) {
                return;
            }
            showContainer(activity, id, w, h, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInteractAd(Activity activity, String id, FrameLayout container, int width, int height, int marginX, int marginY) {
        if (interactAds == null) interactAds = new HashMap<>();

        if (!interactAds.containsKey(id)) {
            // Built with mActivity, not the activity passed to show.
            InteractAd interactAdsItem = new InteractAd(mActivity, id);
            // The listener captures this first call's activity and size. Example:
            // show(a,"p",300,250,0,0) then show(a,"p",320,50,10,20) resizes the box to 320x50, but
            // a failure still reports 300,250,0,0.
            interactAdsItem.setAdListener(new InteractAdListener() {
                @Override
                public void onInteractAdReady(String placementId, View view) {
                    loading = false;
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    try {
                        // A View can have only one parent; addView would throw
                        // IllegalStateException if a reloaded view were still attached elsewhere.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        // Keeps exactly one ad view in the shared container, dropping any other
                        // placement's view.
                        container.removeAllViews();
                        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    } catch (Exception e) {
                        Log.e(StringDecoder.decode(new byte[]{}, ""), e.getLocalizedMessage());
                    }
                }

                @Override
                public void onInteractAdFailed(String placementId, Error error) {
                    loading = false;
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());
                    // Failure reports the cached id with false, so the caller can show something
                    // else in the same box.
                    if (fallbackListener != null) {
                        fallbackListener.onAdResult(activity, id, false, width, height, marginX, marginY);
                    }
                }

                @Override
                public void onInteractAdEntranceShowed(String placementId) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    if (fallbackListener != null) {
                        // Success reports the SDK's placementId, not the captured id.
                        fallbackListener.onAdResult(activity, placementId, true, width, height, marginX, marginY);
                    }
                    if (adEventListener != null) {
                        adEventListener.onAdShow();
                    }
                }

                @Override
                public void onInteractAdEntranceShowFailed(String placementId, Error error) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());
                }

                @Override
                public void onInteractAdEntranceClick(String placementId) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onInteractAdFullScreenOpened(String placementId) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onInteractAdFullScreenOpenFailed(String placementId, Error error) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onInteractAdFullScreenClose(String placementId) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }
            });

            // Set before loadAd so that a callback fired during loadAd clears the flag rather than
            // having it set again afterwards.
            loading = true;
            interactAdsItem.loadAd();

            interactAds.put(id, interactAdsItem);
        } else {
            // Reuses the cached instance and its original listener; only the container layout
            // reflects the new size.
            InteractAd interactAdsItem = interactAds.get(id);
            if (interactAdsItem != null) {
                loading = true;
                interactAdsItem.loadAd();
            }
        }
    }

    private void showContainer(Activity activity, String id, int width, int height, int marginX, int marginY) {
        if (rootContainer == null) {
            // Built once with mActivity's context but attached to the passed activity's content at
            // full size.
            rootContainer = new FrameLayout(mActivity);
            rootContainer.setBackgroundColor(Color.TRANSPARENT);
            activity.addContentView(rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        if (adContainer == null) {
            // Sizes and margins are pixels, the margins measured from the top-left corner.
            // Example: w=320, h=50, x=0, y=100 gives a 320x50 box 100px down at the left edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = marginY;
            params.leftMargin = marginX;
            adContainer = new FrameLayout(mActivity);
            rootContainer.addView(adContainer, params);
        } else {
            // Later calls edit the existing params in place; setLayoutParams triggers the
            // relayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            params.topMargin = marginY;
            params.leftMargin = marginX;
            adContainer.setLayoutParams(params);
        }
        // Undoes hide, so a later show makes the overlay visible again.
        if (rootContainer.getVisibility() != View.VISIBLE) rootContainer.setVisibility(View.VISIBLE);

        // Move the overlay to the new activity when the activity has changed
        if (rootContainer.getParent() != null && rootContainer.getRootView() != activity.getWindow().getDecorView()) {
            ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
            // An overlay still attached to an earlier activity's window has a different root view,
            // so it is detached and added to this one.
            activity.addContentView(rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // Loading comes after positioning and attaching, so the ready view lands in an already
        // placed container.
        loadInteractAd(activity, id, adContainer, width, height, marginX, marginY);
        currentActivity = activity;
    }

    /**
     * The id is not consulted: the result reflects only the shared overlay, false before the first
     * show and after hide.
     */
    public boolean isVisible(String id) {
        boolean visible = false;
        try {
            if (!initialized) {
                visible = false;
            }
            if (rootContainer != null && rootContainer.getVisibility() == View.VISIBLE) {
                visible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visible;
    }

    /**
     * The id is not consulted. The overlay is only set to GONE; ad views and cached instances stay
     * for the next show.
     */
    public void hide(String id) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            if (!initialized) return;
            if (rootContainer != null) {
                rootContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setFallbackListener(FallbackListener listener) {
        fallbackListener = listener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setAdEventListener(AdEventListener listener) {
        adEventListener = listener;
    }
}
