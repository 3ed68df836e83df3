/*
 * Singleton that drives a third-party ad SDK: it initializes the SDK with an app id, binds a user
 * id (polling on the main-thread handler while the id is still empty), then preloads one
 * interstitial and one rewarded ad for the stored activity. Each ad reloads itself after it
 * closes. Every load passes the same gates in order: SDK initialized, placement id set, not
 * already loading, activity stored, network available, not showing. So init, the placement setters
 * and setActivity must all have run before anything loads. Float icon ads sit in one shared
 * transparent overlay and are cached per placement id; their events go either to caller callbacks
 * or to Analytics, depending on callbackMode.
 */
package app.ads4;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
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

import com.dorvanor.sdk.BDAdvanceFloatIconAd;
import com.dorvanor.sdk.BDAdvanceInteractionAd;
import com.dorvanor.sdk.BDAdvanceInteractionListener;
import com.dorvanor.sdk.BDAdvanceRewardAd;
import com.dorvanor.sdk.BDAdvanceRewardListener;
import com.dorvanor.sdk.BDInitListener;
import com.dorvanor.sdk.manager.BDAdvanceConfig;
import com.dorvanor.sdk.manager.BDManager;

import java.util.HashMap;
import java.util.Map;

import analytics2.Analytics;
import analytics2.UserIdentity;

import strings.StringDecoder;

import adbase.AdEventListener;
import adbase.FallbackListener;

public class AdManager {
    private static String TAG = "";
    /**
     * Set true only in the SDK init success callback and reset to false on init error; every load
     * path and the float icon methods return early while it is false.
     */
    private boolean initialized;
    private BDAdvanceRewardAd rewardAd;
    private BDAdvanceInteractionAd interactionAd;
    private Context context;
    private Activity mActivity;
    /**
     * Load guards for the rewarded ad. rewardLoading is set just before loadAD and cleared on
     * failure, show, play completion and close. rewardShowing is set on show and cleared only on
     * close; while it is set, no new load starts.
     */
    private boolean rewardShowing, rewardLoading = false;
    private BDAdvanceRewardListener rewardListener;
    private BDAdvanceInteractionListener interactionListener;
    /**
     * Same guards for the interstitial. interactionLoading clears on success, failure and close,
     * but interactionShowing clears only on close.
     */
    private boolean interactionShowing, interactionLoading = false;
    /**
     * floatIconLayout is the sized, positioned box the float icon SDK draws into.
     * floatIconContainer is the full-screen transparent layer holding it over an activity's
     * content. Each is created once and shared by every placement id.
     */
    private FrameLayout floatIconLayout = null;
    private FrameLayout floatIconContainer = null;
    /**
     * Created lazily in loadFloatIcon and keyed by placement id; entries are only added, never
     * removed.
     */
    private Map<String, BDAdvanceFloatIconAd> floatIconAds;
    /**
     * Created lazily by getInstance without any locking.
     */
    private static AdManager instance;
    /**
     * Both ids start empty, and the load methods skip while an id is empty; only the setters below
     * change them.
     */
    private String interactionPlacementId = "";
    private String rewardPlacementId = "";
    private AdEventListener adCallback;
    private String appId = "";

    /**
     * Bound to the main looper, so the uid retry runnable always runs on the UI thread, whichever
     * thread called init.
     */
    private static final Handler handler;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stores the activity both as mActivity, which creates ads and checks the network, and as
     * currentActivity. It then tries both loads. Before init has succeeded, or before the
     * placement ids are set, those loads return at once and nothing more happens here.
     */
    public void setActivity(Activity mActivity) {
        if (mActivity != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + mActivity.getClass().getSimpleName());
        }
        this.mActivity = mActivity;
        currentActivity = mActivity;
        if (!interactionLoading) {
            loadInteractionAd();
        }
        if (!rewardLoading) {
            loadRewardAd();
        }
    }

    /**
     * Lazy singleton with no synchronization; the private constructor leaves this as the only way
     * to get an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdManager() {
    }

    private Activity currentActivity;

    /**
     * Rejects an empty or specially marked app id. It stores the application context and id,
     * starts the asynchronous SDK init, then binds the user id right away. If the uid is not ready
     * yet, the first retry runs 2000 ms later.
     */
    public void init(Application app, String appId) {
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Skips only when both the SDK and this class report success, so a call after an init
        // error starts a fresh init.
        if (BDManager.getStance().issInit() && initialized) {
            return;
        }
        // The application context rather than the Application itself is kept, so init and
        // bindUserData never hold an activity.
        this.context = app.getApplicationContext();
        this.appId = appId;
        String uid = UserIdentity.getUid();
        BDAdvanceConfig.getInstance().setDebug(false);
        // initSdk returns before init completes, so the bind below can run before initialized
        // becomes true.
        initSdk();

        if(TextUtils.isEmpty(uid)){
            handler.postDelayed(retryRunnable, 2000);
        }else {
            BDManager.getStance().bindUserData(this.context, appId, StringDecoder.decode(new byte[]{}, "") + uid);
        }
    }

    /**
     * On success the flag is set before the two load calls, because each load checks it first.
     * Those loads still need an activity and placement ids, so calling init before setActivity
     * only defers loading to setActivity.
     */
    private void initSdk() {
        BDManager.getStance().init(this.context, this.appId, new BDInitListener() {
            @Override
            public void onSuccess() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                initialized = true;
                loadInteractionAd();
                loadRewardAd();
            }

            @Override
            public void onError(int code, String msg) {
                Log.v(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + msg);
                initialized = false;
            }
        });
    }

    /**
     * Guards are checked in a fixed order and each returns silently or with a log line. Only when
     * all of them pass is a new BDAdvanceInteractionAd built for mActivity and requested; a
     * previous ad object is simply replaced.
     */
    private void loadInteractionAd() {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(interactionPlacementId) || TextUtils.equals(interactionPlacementId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + interactionPlacementId);
            return;
        }

        if (interactionLoading) {
            return;
        }

        if (this.mActivity == null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (!isNetworkAvailable(this.mActivity)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (interactionShowing) {
            return;
        }


        // Set before the ad is created so that re-entrant calls, for example from
        // isInteractionAdReady, return early until an SDK callback clears it.
        interactionLoading = true;

        //实例化插屏广告
        interactionAd = new BDAdvanceInteractionAd(this.mActivity, interactionPlacementId);
        //设置广告监听器
        interactionAd.setBdAdvanceInteractionListener(new BDAdvanceInteractionListener() {

            /**
             * 广告关闭
             */
            @Override
            public void onAdClose() {
                // The listener hears the close first. Both flags are then cleared, which
                // loadInteractionAd needs because it returns while either one is set; the next ad
                // is preloaded before the close is logged.
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                interactionLoading = false;
                interactionShowing = false;
                loadInteractionAd();
                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interactionPlacementId,
                        StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), interactionPlacementId);
            }

            /**
             * 广告请求成功
             */
            @Override
            public void onAdSuccess() {
                // Clearing the flag here leaves the ad ready for showInteractionAd; the showing
                // flag is still false.
                interactionLoading = false;
                if (interactionListener != null) {
                    interactionListener.onAdSuccess();
                }
            }

            /**
             * 广告展示
             */
            @Override
            public void onAdShow() {
                // While this is true no replacement ad is requested, even if isInteractionAdReady
                // triggers a load.
                interactionShowing = true;
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interactionPlacementId,
                        StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), interactionPlacementId);
            }

            /**
             * 广告请求失败
             *
             * @param code 错误码
             * @param msg  错误信息
             */
            @Override
            public void onAdFailed(int code, String msg) {
                // A failure only clears the flag and logs it. The listener is not told, and there
                // is no automatic retry; the next attempt comes from setActivity or a not-ready
                // check.
                interactionLoading = false;
                Log.v(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + msg);
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClicked() {
                // Clicks go to the listener and are logged, with no change to the flags.
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interactionPlacementId,
                        StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), interactionPlacementId);
            }

            /**
             * deeplink唤起
             *
             * @param success true 唤起成功，false唤起失败
             */
            @Override
            public void onDeeplinkCallback(boolean success) {

            }
        });

        //加载广告
        interactionAd.loadAD();
    }

    /**
     * Returns true only if the active network is available and some network is actually connected.
     * On API 21 and later a connected VPN on its own does not count: with only a VPN connected the
     * loop finds nothing and falls through to false. Any exception also yields false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            // A null ConnectivityManager, whether from a failed lookup or a failed cast, is
            // treated as offline.
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    return false;
                } else {
                    if (!activeNetwork.isAvailable()) {
                        return false;
                    }

                    // Older releases lack getAllNetworks, so this branch falls back to
                    // getAllNetworkInfo and accepts any connected entry, VPN included.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Network[] networks = connectivity.getAllNetworks();
                        for (Network network : networks) {
                            NetworkInfo netInfo = connectivity.getNetworkInfo(network);
                            if (netInfo != null && netInfo.getType() != ConnectivityManager.TYPE_VPN && netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    } else {
                        NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
                        if (networkInfos == null) {
                            return false;
                        }
                        for (NetworkInfo networkInfo : networkInfos) {
                            if (networkInfo.isConnected()) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Uses the same gate order as loadInteractionAd, but a missing placement id or activity
     * returns without a log line.
     */
    private void loadRewardAd() {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(rewardPlacementId) || TextUtils.equals(rewardPlacementId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        if (rewardLoading) {
            return;
        }

        if (this.mActivity == null) {
            return;
        }

        if (!isNetworkAvailable(this.mActivity)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (rewardShowing) {
            return;
        }

        // Set before the ad object exists, so any load attempt before a callback arrives returns
        // early.
        rewardLoading = true;

        //实例化激励视频广告
        rewardAd = new BDAdvanceRewardAd(this.mActivity, rewardPlacementId);
        //设置广告监听器
        rewardAd.setBdAdvanceRewardListener(new BDAdvanceRewardListener() {
            /**
             * 展示激励视频时，视频播放结束，该回调方法会被回调。
             */
            @Override
            public void onPlayCompleted() {
                // The flag is cleared again here as well as on show, in case the show callback did
                // not run.
                rewardLoading = false;
                if (rewardListener != null) {
                    rewardListener.onPlayCompleted();
                }
            }

            /**
             * 激励视频素材缓存成功
             */
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdClose() {
                // Both flags are cleared before loadRewardAd, which would otherwise return early,
                // so a fresh rewarded ad is preloaded after each close.
                rewardShowing = false;
                rewardLoading = false;
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
                loadRewardAd();
                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardPlacementId,
                        StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), rewardPlacementId);
            }

            // The reward is forwarded and logged with no change to the flags; the ad stays showing
            // until it closes.
            @Override
            public void onReward() {
                if (rewardListener != null) {
                    rewardListener.onReward();
                }
                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardPlacementId,
                        StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), rewardPlacementId);
            }

            /**
             * 当广告展示时回调
             */
            @Override
            public void onAdShow() {
                // Showing blocks new loads, and loading is cleared because the request has
                // finished.
                rewardShowing = true;
                rewardLoading = false;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardPlacementId,
                        StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), rewardPlacementId);
            }

            /**
             * 广告请求失败
             *
             * @param error 错误码
             * @param msg   错误信息
             */
            @Override
            public void onAdFailed(int error, String msg) {
                // Unlike the interstitial, a rewarded failure is forwarded to rewardListener with
                // the SDK's code and message.
                rewardLoading = false;
                if (rewardListener != null) {
                    rewardListener.onAdFailed(error, msg);
                }
                Log.v(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + error + StringDecoder.decode(new byte[]{}, "") + msg);
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClicked() {
                if (rewardListener != null) {
                    rewardListener.onAdClicked();
                }
                logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardPlacementId,
                        StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), rewardPlacementId);
            }

            /**
             * deeplink唤起成功回调
             *
             * @param success 是否唤起成功
             */
            @Override
            public void onDeeplinkCallback(boolean success) {

            }
        });

        //加载广告
        rewardAd.loadAD();
    }

    //uid 未就绪时每 2 秒重试绑定用户数据，次数有限
    private Runnable retryRunnable=new Runnable() {
        // The counter is increased before the check. From init's first post, the uid is checked at
        // most 7 times, about every 2 s from 2 s to 14 s; the eighth run, near 16 s, stops.
        // retryCount is static and never reset, so a later init shares the same budget.
        @Override
        public void run() {
            retryCount++;
            if(retryCount>=8){
                return;
            }
            String uid=UserIdentity.getUid();
            if(!TextUtils.isEmpty(uid)){
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                BDManager.getStance().bindUserData(context, appId, StringDecoder.decode(new byte[]{}, "") + uid);
            }else {
                handler.postDelayed(retryRunnable,2000);
            }
        }
    };

    private static int retryCount=0;

    /**
     * An empty or specially marked id is ignored and the previous id kept. It returns this for
     * chaining. Setting the id does not load anything; loading waits for setActivity, a readiness
     * check or a close.
     */
    public AdManager setInteractionPlacementId(String placementId) {
        if (!TextUtils.isEmpty(placementId) && !TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), placementId)) {
            interactionPlacementId = placementId;
        }
        return this;
    }

    public AdManager setRewardPlacementId(String placementId) {
        if (!TextUtils.isEmpty(placementId) && !TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), placementId)) {
            rewardPlacementId = placementId;
        }
        return this;
    }

    /**
     * Only one listener is held, and each call replaces it; with null, rewarded events are no
     * longer forwarded.
     */
    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        rewardListener = listener;
    }


    /**
     * Single slot as well; only close, success, show and click are forwarded, not failures.
     */
    public void setInteractionListener(BDAdvanceInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * isRewardAdReady runs twice, once for the log and once for the check. Each false result
     * starts loadRewardAd, which stops early once a load is in progress.
     */
    public void showRewardAd() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + isRewardAdReady() + StringDecoder.decode(new byte[]{}, "") + (rewardAd == null));
        if (isRewardAdReady() && rewardAd != null) {
            rewardAd.showAd();
        }
    }

    /**
     * Any exception from the readiness check or from showing is caught and printed, so a failure
     * never reaches the caller.
     */
    public void showInteractionAd(Activity activity) {
        try {
            Log.v(TAG, StringDecoder.decode(new byte[]{22, 90, 87, 71, 120, 89, 17, 87, 74, 67, 69, 94, 17, 91, 89, 92, 112, 83, 69, 18, 89, 84, 99, 82, 4, 86, 65, 10}, "")
                    + isInteractionAdReady() + StringDecoder.decode(new byte[]{}, "") + (interactionAd == null));
            if (isInteractionAdReady() && interactionAd != null) {
                interactionAd.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It reports readiness, but it has a side effect: whenever it returns false it also tries to
     * start a rewarded load.
     */
    public boolean isRewardAdReady() {
        if (rewardAd != null && rewardAd.isAdReady()) {
            return true;
        }
        loadRewardAd();
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Same pattern: a false result also triggers loadInteractionAd.
     */
    public boolean isInteractionAdReady() {
        if (interactionAd != null && interactionAd.isAdReady()) {
            return true;
        }
        loadInteractionAd();
        return false;
    }

    /**
     * Hides the whole shared container, so every float icon disappears whatever placement id is
     * passed. The container stays attached and the cached ads are kept, so showFloatIcon can make
     * it visible again.
     */
    public void hideFloatIcon(String placementId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId);
        try {
            if (!initialized) {
                return;
            }

            if (floatIconContainer != null) {
                floatIconContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mActivity from setActivity as well as a successful init, even though an activity is
     * passed in. Any exception thrown while placing the icon is caught and printed.
     */
    public void showFloatIcon(Activity activity, String placementId, int width, int height, int x, int y, boolean callbackMode) {
        if (this.mActivity == null) {
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId + " " + width + " " + height + " " + x + " " + y);
        try {
            if (!initialized) {
                return;
            }

            placeFloatIcon(activity, placementId, width, height, x, y, callbackMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placement id is not consulted; this reports the visibility of the single shared
     * container.
     */
    public boolean isFloatIconShowing(String placementId) {
        boolean showing = false;
        try {
            showing = floatIconContainer != null && floatIconContainer.getVisibility() == View.VISIBLE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showing;
    }

    /**
     * x and y become the left and top margins in pixels inside the full-screen container. For
     * example, 120, 120, 30, 200 gives a 120×120 box 30 px from the left and 200 px from the top
     * of the content area. Later calls move and resize the same box instead of creating another.
     */
    private void placeFloatIcon(Activity activity, String placementId, int width, int height, int x, int y, boolean callbackMode) {
        if (floatIconContainer == null) {
            floatIconContainer = new FrameLayout(this.mActivity);
            floatIconContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(floatIconContainer, params);
        }

        if (floatIconLayout == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = y;
            params.leftMargin = x;
            floatIconLayout = new FrameLayout(this.mActivity);
            floatIconContainer.addView(floatIconLayout, params);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatIconLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.topMargin = y;
            layoutParams.leftMargin = x;
            floatIconLayout.setLayoutParams(layoutParams);
        }

        // Reverses hideFloatIcon, which only changed visibility.
        if (floatIconContainer.getVisibility() != View.VISIBLE) {
            floatIconContainer.setVisibility(View.VISIBLE);
        }

        //切换了 Activity 时，把容器移到新的 Activity 上
        if (floatIconContainer.getParent() != null && floatIconContainer.getRootView() != activity.getWindow().getDecorView()) {
            ((ViewGroup) floatIconContainer.getParent()).removeView(floatIconContainer);
            // The container was attached to another activity's window, so it is moved onto this
            // activity's content; without this the icon would stay on the previous screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(floatIconContainer, params);
        }

        // currentActivity is updated only after loading starts, so getCurrentActivity reflects the
        // last activity that shows an icon.
        loadFloatIcon(activity, placementId, floatIconLayout, width, height, x, y, callbackMode);
        currentActivity = activity;
    }

    /**
     * The first call for a placement id builds and caches an ad bound to mActivity and the shared
     * layout. Later calls only call loadAd again on that cached object.
     */
    private void loadFloatIcon(Activity activity, String placementId, FrameLayout fl, int width, int height, int x, int y, boolean callbackMode) {
        if (floatIconAds == null) {
            floatIconAds = new HashMap<>();
        }

        BDAdvanceFloatIconAd floatIconAd;
        // A cached ad keeps the listener from its first call. Its activity, size, position and
        // callbackMode stay fixed, and floatIconCallback keeps receiving those first values even
        // when later calls pass different ones.
        if (floatIconAds.containsKey(placementId)) {
            floatIconAd = floatIconAds.get(placementId);
            if (floatIconAd != null) {
                floatIconAd.loadAd();
            }
        } else {
            floatIconAd = new BDAdvanceFloatIconAd(this.mActivity, fl, placementId);
            floatIconAd.setBdAdvanceFloatIconListener(new FloatIconPlacement(placementId) {
                @Override
                public void onActivityClosed() {
                    // Closes are logged only outside callback mode; in callback mode nothing is
                    // reported for them.
                    if (!callbackMode) {
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), getPlacementId(),
                                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                                StringDecoder.decode(new byte[]{}, ""), getPlacementId());
                    }
                }

                @Override
                public void onAdShow() {
                    // In callback mode the show goes to adCallback and to floatIconCallback with
                    // success set to true; otherwise it only goes to analytics.
                    if (callbackMode) {
                        if (adCallback != null) {
                            adCallback.onAdShow();
                        }
                        if (floatIconCallback != null) {
                            floatIconCallback.onAdResult(activity, placementId, true, width, height, x, y);
                        }
                    } else {
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), getPlacementId(),
                                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                                StringDecoder.decode(new byte[]{}, ""), getPlacementId());
                    }
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + msg);
                    // In callback mode the fallback callback gets success set to false with the
                    // original geometry. Otherwise the failure only reaches Logcat.
                    if (callbackMode) {
                        if (floatIconCallback != null) {
                            floatIconCallback.onAdResult(activity, placementId, false, width, height, x, y);
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    // Clicks follow the same split as shows, but floatIconCallback is not notified
                    // of them.
                    if (callbackMode) {
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                    } else {
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), getPlacementId(),
                                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "",
                                StringDecoder.decode(new byte[]{}, ""), getPlacementId());
                    }
                }

                @Override
                public void onDeeplinkCallback(boolean b) {
                }
            });

            floatIconAd.loadAd();
            // Cached only after the first load request, so the next call for this id takes the
            // reload branch above.
            floatIconAds.put(placementId, floatIconAd);
        }
    }

    /**
     * Receives the float icon show or fail result with its activity, placement and geometry; used
     * only in callback mode.
     */
    private FallbackListener floatIconCallback;

    public void setFloatIconCallback(FallbackListener callback) {
        floatIconCallback = callback;
    }

    /**
     * Receives float icon show and click events, but only in callback mode.
     */
    public void setAdCallback(AdEventListener callback) {
        adCallback = callback;
    }

    /**
     * Returns the activity from the last setActivity or float icon placement, whichever came
     * later; it may be null before either runs.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Passes every argument straight to Analytics. Callers in this class pass the placement id as
     * both the third and the last argument, with a value of 0 and empty session and idfa strings.
     */
    private void logAd(String adType, String placementId, String platform, String countryCode, String currency, double value, String sessionId, String idfa, String idfv, String uid) {
        Analytics.logAd(adType, placementId, platform, countryCode, currency, value, sessionId, idfa, idfv, uid);
    }
}
