/*
 * Wraps an ad SDK behind one process-wide instance that shows positioned interactive ads and keeps
 * a rewarded video preloaded. The host calls setActivity, then initialize. Only after the SDK's
 * initialization callback sets the initialized flag do showInteractiveAd, hideAd and rewarded
 * loading do anything. Interactive ads live inside one transparent full-screen FrameLayout added
 * over the activity content, which holds either one shared view or one view per placement id. Ad
 * events go either to host-supplied listeners or, when callbackMode is false, to Analytics through
 * logAd, while the rewarded loading and showing flags, a main-thread Handler and an 8-second
 * timeout decide when a new rewarded load may start.
 */
package app.fenreria;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.FenreriaAd;
import com.fenreria.sdk.core.SdkConfiguration;
import com.fenreria.sdk.core.SdkInitializationListener;
import com.fenreria.sdk.interactive.InteractiveAdListener;
import com.fenreria.sdk.interactive.InteractiveAdView;
import com.fenreria.sdk.rewardedvideo.RewardedVideoAd;
import com.fenreria.sdk.rewardedvideo.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import analytics2.Analytics;

import strings.StringDecoder;
import adbase.FallbackListener;
import adbase.AdEventListener;

/**
 * All ad state lives in fields of the single instance returned by getInstance, so every caller
 * sees and changes the same views, flags and listeners.
 */
public class FenreriaManager {

    /**
     * Tag for every Log.v and logDebug call here, computed once when the class loads.
     */
    private static String TAG = StringDecoder.decode(new byte[]{},
            "");
    /**
     * Set only in the SDK initialization callback. Until then showInteractiveAd, hideAd and
     * loadRewardedAd return without acting, and an early return in initialize leaves it false for
     * good.
     */
    private boolean initialized = false;
    /**
     * Application context stored by initialize and used for the dp conversion and the connectivity
     * check.
     */
    private Context mContext;
    /**
     * Taken from the app's debuggable flag; it gates only logDebug, while the Log.v calls log
     * regardless.
     */
    private boolean mIsDebug = false;
    private static FenreriaManager instance = null;
    private InteractiveAdView interactiveAdView = null;
    /**
     * Views keyed by unit id, created lazily in showKeyedView and read only while keyedViewMode is
     * true.
     */
    private Map<String, InteractiveAdView> keyedAdViews = null;
    /**
     * Chooses between the per-id map and the single shared view in the show, hide and visibility
     * methods; initialize sets it to false.
     */
    private boolean keyedViewMode = false;
    private int defaultMarginPx = 15;
    /**
     * Transparent full-screen overlay built on the first show and reused afterwards; in
     * single-view mode its visibility is what hideAd and isAdVisible act on.
     */
    private FrameLayout adContainer = null;
    /**
     * Activity given to setActivity; its context constructs the ad views, and showInteractiveAd
     * does nothing while it is null.
     */
    private Activity mActivity = null;
    private FallbackListener impressionListener = null;
    /**
     * Last activity passed to setActivity or to a completed show call, returned by
     * getCurrentActivity.
     */
    private Activity currentActivity = null;
    private AdEventListener interactionListener = null;
    /**
     * Rewarded unit id from initialize; if it is empty or equal to the decoded comparison string,
     * loadRewardedAd never loads.
     */
    private String rewardedPlacementId = null;
    /**
     * Obtained on the first permitted load and kept, so its listener is attached only once.
     */
    private RewardedVideoAd rewardedVideoAd;
    private RewardedAdCallback rewardedListener;
    /**
     * True from the showed callback until close or show error, and blocks new loads meanwhile.
     */
    private boolean rewardedShowing = false;
    /**
     * True while a load is pending. It is cleared by load success or failure, show error, close,
     * or the timeout task.
     */
    private boolean rewardedLoading = false;

    /**
     * Main-looper handler that posts the first rewarded load after initialization and runs the
     * load timeout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Clears the loading flag when a rewarded load does not finish in time
    private Runnable rewardedTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag lets the next loadRewardedAd call start a fresh load even if the
            // SDK never reports back.
            rewardedLoading = false;
        }
    };


    /**
     * Creates the shared instance on first use; later calls return the same object.
     */
    public static FenreriaManager getInstance() {
        if (instance == null) {
            instance = new FenreriaManager();
        }
        return instance;
    }

    /**
     * Logs only when the app is debuggable as detected in initialize; before initialize runs,
     * mIsDebug is false and nothing is logged.
     */
    private void logDebug(String tag, String str) {
        if (mIsDebug) {
            Log.v(tag, str);
        }
    }

    private FenreriaManager() {
    }

    /**
     * A nonzero result of masking the application flags with FLAG_DEBUGGABLE means a debuggable
     * build.
     */
    private boolean isDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.0 gives 20.5
     * and then 20, and at density 1.5 it gives 15.5 and then 15.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (cm == null) {
                return false;
            }
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null){
                return false;
            }
            if (!netInfo.isAvailable()){
                return false;
            }

            // getAllNetworks needs Lollipop, so older releases scan the per-type NetworkInfo array
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info == null){return false;}
                for (NetworkInfo ni : info) {
                    if (ni.isConnected()){
                        return true;
                    }
                }
            } else {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo netinfo = cm.getNetworkInfo(network);
                    // VPN entries are skipped, so a VPN alone does not count as a connection.
                    if (netinfo != null && netinfo.getType() != ConnectivityManager.TYPE_VPN) {
                        if (netinfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Records the view mode and recomputes the margin as 10 dp in pixels; it reads mContext, so it
     * only works after initialize has stored it.
     */
    private void setKeyedViewMode(boolean enabled) {
        keyedViewMode = enabled;
        defaultMarginPx = dip2px(mContext, 10);
    }

    /**
     * needShow starts as !replace, so with replace true an existing, visible view is only moved
     * and keeps its current ad; a new showAd is forced when the container is first built or was
     * hidden. Example: replace true, container visible, x 100 and y 40 lead to setX(100) and
     * setY(40) with no showAd.
     */
    private void showSingleView(final Activity activity, final String placementId, int width, int height, int x, int y, boolean replace, final boolean callbackMode) {
        boolean needShow = !replace;
        if (adContainer == null) {
            // Views are built with mActivity's context but attached to the content of the activity
            // argument.
            adContainer = new FrameLayout(mActivity);
            adContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(adContainer, fl);

            fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            interactiveAdView = new InteractiveAdView(mActivity);
            adContainer.addView(interactiveAdView, fl);
            needShow = true;
        }

        // The listener is replaced on every call, so callbacks report the latest callbackMode,
        // placement and geometry.
        interactiveAdView.setAdListener(new InteractiveAdListener() {
            @Override
            public void onAdClosed(FenreriaAd fenreriaAd) {
                // In callback mode a close is not forwarded anywhere; otherwise it is logged to
                // analytics.
                if (!callbackMode) {
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
                }
            }

            // Errors are only logged, in both modes.
            @Override
            public void onError(FenreriaAd fenreriaAd, AdError adError) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, "") + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(FenreriaAd fenreriaAd) {
                Log.v(TAG, StringDecoder.decode(new byte[]{},
                        ""));
            }

            @Override
            public void onAdLoadFailure(FenreriaAd fenreriaAd, AdError adError) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, "") + adError.getErrorMessage());
                // A load failure is reported as a false result with the requested size and
                // position, so the impression listener can react to the missing ad.
                if (callbackMode) {
                    if (impressionListener != null) {
                        impressionListener.onAdResult(activity, placementId, false, width,height, x, y);
                    }
                }
            }

            @Override
            public void onAdClicked(final FenreriaAd fenreriaAd) {
                if (callbackMode) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                } else {
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
                }
            }

            @Override
            public void onAdImpression(final FenreriaAd fenreriaAd) {
                // In callback mode an impression is reported twice: as a true result to the
                // impression listener and as onAdShow to the interaction listener.
                if (callbackMode) {
                    if (impressionListener != null) {
                        impressionListener.onAdResult(activity, placementId, true, width,height, x, y);
                    }

                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                } else {
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
                }
            }
        });

        // When the container's root is not this activity's decor view, as happens after an
        // activity change, it is detached from its old parent and added to this activity, because
        // a view can have only one parent.
        if (adContainer.getParent() != null) {
            if (adContainer.getRootView() != activity.getWindow().getDecorView()) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(adContainer, fl);
            }
        }

        // A container hidden by hideAd is made visible again, and a new showAd is forced.
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
            needShow = true;
        }

        // Position is applied on every call, including replace calls that skip showAd.
        interactiveAdView.setX(x);
        interactiveAdView.setY(y);

        if (needShow) {
            interactiveAdView.showAd(width, height, false,placementId);
        }
        currentActivity = activity;
    }

    /**
     * Per-id variant of showSingleView. Each unit id gets its own view in the shared container,
     * which is created and shown on first use and then reused, with the same replace, visibility
     * and reparenting rules.
     */
    private void showKeyedView(final Activity activity, final String unitId, int width, int height, int x, int y, boolean replace, final boolean callbackMode) {
        if (keyedAdViews == null) {
            keyedAdViews = new HashMap<>();
        }
        if (adContainer == null) {
            adContainer = new FrameLayout(mActivity);
            adContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(adContainer, fl);
        }

        if (adContainer.getParent() != null) {
            if (adContainer.getRootView() != activity.getWindow().getDecorView()) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(adContainer, fl);
            }
        }

        InteractiveAdView view = null;
        // An id not in the map leaves view null, so a new view is created and registered below.
        if (keyedAdViews.containsKey(unitId)) {
            view = keyedAdViews.get(unitId);
        }

        boolean needShow = !replace;

        if (view == null) {
            view = new InteractiveAdView(mActivity);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adContainer.addView(view, fl);
            keyedAdViews.put(unitId, view);
            needShow = true;
        }

        view.setAdListener(new InteractiveAdListener() {
            @Override
            public void onAdClosed(FenreriaAd fenreriaAd) {
                if (!callbackMode) {
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
                }
            }

            @Override
            public void onError(FenreriaAd fenreriaAd, AdError adError) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, "") + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(FenreriaAd fenreriaAd) {
                Log.v(TAG, StringDecoder.decode(new byte[]{},
                        ""));
            }

            @Override
            public void onAdLoadFailure(FenreriaAd fenreriaAd, AdError adError) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, "") + adError.getErrorMessage());

                if (callbackMode) {
                    if (impressionListener != null) {
                        impressionListener.onAdResult(activity, unitId, false, width,height, x, y);
                    }
                }
            }

            @Override
            public void onAdClicked(final FenreriaAd fenreriaAd) {
                if (callbackMode) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                } else {
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
                }
            }

            @Override
            public void onAdImpression(final FenreriaAd fenreriaAd) {
                if (callbackMode) {
                    if (impressionListener != null) {
                        impressionListener.onAdResult(activity, unitId, true, width,height, x, y);
                    }

                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                } else {
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
                }
            }
        });

        // Only this id's view is checked; the container's own visibility is not touched on this
        // path.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            needShow = true;
        }

        view.setY(y);
        view.setX(x);

        if (needShow) {
            view.showAd(width, height, false,unitId);
        }
        currentActivity = activity;
    }


    /**
     * Context and debug flag are stored before the key check, so they exist even when it fails.
     * With an empty key, or one equal to the decoded comparison string, it logs and returns,
     * leaving initialized false. Otherwise it records the rewarded id, selects single-view mode
     * and starts SDK initialization.
     */
    public void initialize(final Application context, String appKey, String appSecret, String rewardedPlacementId) {

        mContext = context;
        mIsDebug = isDebug(context);

        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        setRewardedPlacementId(rewardedPlacementId);
        setKeyedViewMode(false);

        FenreRiaSdk.initialize(context, new SdkConfiguration.Builder().appKey(appKey).appSecret(appSecret).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                initialized = true;
                // The first rewarded load is posted to the main looper, the same thread that runs
                // the timeout task.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedAd();
                    }
                });
            }
        });
    }

    /**
     * Must be called before showInteractiveAd, which returns silently while no activity is set; it
     * also resets currentActivity.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        currentActivity = activity;
    }

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * Needs both a set activity and finished initialization, and either one missing makes the call
     * a silent no-op. Exceptions from the view work are caught and printed, so a failed show never
     * reaches the caller.
     */
    public void showInteractiveAd(final Activity activity, final String placementId, int width, int height, int x, int y, boolean replace, boolean callbackMode) {
        if (getActivity() == null) {
            return;
        }

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId + " " + width + " " + height + " " + x + " " + y);

        try {
            if (!initialized) {
                return;
            }
            if (keyedViewMode) {
                showKeyedView(activity, placementId, width, height, x, y, replace, callbackMode);
            } else {
                showSingleView(activity, placementId, width, height, x, y, replace, callbackMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In single-view mode placementId is ignored and the shared container's visibility is
     * returned. In keyed mode an unknown id yields false, and before any show the result is false.
     */
    public boolean isAdVisible(String placementId) {
        try {
            if (keyedViewMode) {
                if (keyedAdViews != null) {
                    return keyedAdViews.containsKey(placementId) && keyedAdViews.get(placementId).getVisibility() == View.VISIBLE;
                }
            } else {
                if (adContainer != null) {
                    return adContainer.getVisibility() == View.VISIBLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * GONE frees the layout space. In single-view mode the whole container is hidden whatever
     * placementId is, and the next show call sees it hidden and calls showAd again.
     */
    public void hideAd(String placementId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId);
        try {
            if (!initialized) {
                return;
            }
            if (keyedViewMode) {
                if (keyedAdViews != null) {
                    if (keyedAdViews.containsKey(placementId)) {
                        keyedAdViews.get(placementId).setVisibility(View.GONE);
                    }
                }
            } else {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRewardedPlacementId(String placementId) {
        rewardedPlacementId = placementId;
    }

    /**
     * Drops the pending timeout as well as clearing the flag, so an old timeout cannot clear the
     * flag of a newer load.
     */
    private void cancelRewardedTimeout() {
        try {
            rewardedLoading = false;
            mHandler.removeCallbacks(rewardedTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a load only when initialized, a placement id is set, no load is pending, a network is
     * connected and no ad is showing; each failed guard returns silently. It is called after
     * initialization, from checkRewardedReady and from the close callback.
     */
    private void loadRewardedAd() {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(rewardedPlacementId) || TextUtils.equals(rewardedPlacementId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (rewardedLoading) {
            return;
        }
        if (!isNetworkConnected(mContext)) {
            return;
        }

        if (rewardedShowing) {
            return;
        }
        // The listener is attached only when the ad object is first obtained; later loads reuse
        // it, and its callbacks read the current rewardedListener field each time.
        if (rewardedVideoAd == null) {
            rewardedVideoAd = RewardedVideoAd.getInstance(rewardedPlacementId);
            rewardedVideoAd.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedAdLoadSuccess(FenreriaAd fenreriaAd) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    cancelRewardedTimeout();
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdLoadSuccess(fenreriaAd);
                    }

                }

                @Override
                public void onRewardedAdLoadFailure(FenreriaAd fenreriaAd, AdError adError) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adError.toString());
                    cancelRewardedTimeout();
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdLoadFailure(fenreriaAd, adError);
                    }
                }

                @Override
                public void onRewardedAdShowed(FenreriaAd fenreriaAd) {
                    logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));

                    // Setting showing blocks reloads until close or a show error, and loading is
                    // cleared because the loaded ad is now in use.
                    rewardedShowing = true;
                    rewardedLoading = false;

                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""),
                            fenreriaAd.getUnitId());
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdShowed(fenreriaAd);
                    }
                }

                @Override
                public void onRewardedAdShowError(FenreriaAd fenreriaAd, AdError adError) {
                    logDebug(TAG, StringDecoder.decode(new byte[]{}, "") + adError);
                    cancelRewardedTimeout();
                    // A failed show clears the showing flag but starts no load here; a later
                    // checkRewardedReady call can start one.
                    rewardedShowing = false;

                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdShowError(fenreriaAd, adError);
                    }
                }

                @Override
                public void onRewardedAdCompleted(FenreriaAd fenreriaAd) {
                    logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""),
                            fenreriaAd.getUnitId());
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdCompleted(fenreriaAd);
                    }
                }

                @Override
                public void onRewardedAdClosed(FenreriaAd fenreriaAd) {
                    logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
                    rewardedShowing = false;
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""),
                            fenreriaAd.getUnitId());
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdClosed(fenreriaAd);
                    }
                    // Both flags are false before the reload, so loadRewardedAd's guards let the
                    // next ad be fetched as soon as this one closes.
                    rewardedLoading = false;
                    loadRewardedAd();
                }

                @Override
                public void onRewardedAdClick(FenreriaAd fenreriaAd) {
                    logDebug(TAG, StringDecoder.decode(new byte[]{},
                            ""));
                    logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""),
                            fenreriaAd.getUnitId());
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdClick(fenreriaAd);
                    }
                }
            });
        }
        // Flags are set before loadAd, and the 8000 ms timeout is posted after it. If no callback
        // arrives within 8 seconds, the timeout clears loading so that a later call can retry.
        rewardedShowing = false;
        rewardedLoading = true;
        rewardedVideoAd.loadAd();
        mHandler.postDelayed(rewardedTimeoutTask, 8000);
        logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    private boolean isRewardedReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isReady();
    }

    /**
     * Returns true when an ad is ready. Otherwise it starts a load, subject to loadRewardedAd's
     * guards, and returns false, so callers that poll this method keep retrying the load.
     */
    public boolean checkRewardedReady() {
        if (isRewardedReady()) {
            return true;
        } else {
            loadRewardedAd();
            return false;
        }
    }

    public void setRewardedListener(RewardedAdCallback listener) {
        rewardedListener = listener;
    }

    /**
     * Does nothing when no ad is ready. The outcome arrives through the SDK listener, which
     * forwards it to rewardedListener.
     */
    public void showRewardedAd() {
        if (isRewardedReady()) {
            rewardedVideoAd.show();
        }
    }

    public boolean isInitialized(){
        return initialized;
    }

    /**
     * Receives clicks and onAdShow only from ads shown with callbackMode true.
     */
    public void setInteractionListener(AdEventListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Receives load results from interactive ads shown with callbackMode true.
     */
    public void setImpressionListener(FallbackListener listener) {
        this.impressionListener = listener;
    }

    /**
     * Null before setActivity or a show call; otherwise the most recent activity from either.
     */
    public Activity getCurrentActivity() {

        return currentActivity;
    }

    /**
     * Pass-through to Analytics. Each caller here passes the unit id as both placementId and
     * utmCampaign, a zero value, and empty country and currency.
     */
    private void logAd(String source, String format, String placementId, String type, String advertiser, double value, String country,
                       String currency, String utmSource, String utmCampaign) {
        Analytics.logAd(source, format, placementId, type, advertiser, value, country, currency, utmSource, utmCampaign);
    }
}
