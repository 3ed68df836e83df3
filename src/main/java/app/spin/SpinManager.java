/*
 * Wraps the OkSpin SDK in one shared manager. init registers a single SDK listener that routes
 * icon and interactive events to either the main listener or the fallback listener, depending on
 * whether their placement was registered through setPlacement or addPlacements. Views the SDK
 * returns for icons are cached per placement and laid out inside one transparent full-screen
 * FrameLayout added to the activity's content. Clicks and shows are reported to the
 * AdEventListener when the latest showIcon set ad mode, and are otherwise logged through
 * Analytics. Closing a GSpace queries its reward orders, passes them to the listener as JSON and
 * keeps them for notifyPayout.
 */
package app.spin;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics2.Analytics;

import strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import adbase.AdEventListener;

/**
 * Lazily created singleton whose fields hold state shared between the SDK listener set up in init
 * and the public methods.
 */
public class SpinManager {

    /**
     * Log tag used by every Log.v and debugLog call in this class.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static SpinManager instance = null;

    /**
     * Creates the instance on the first call, with no synchronization, and returns that same
     * object on every later call.
     */
    public static SpinManager getInstance() {
        if (null == instance) {
            instance = new SpinManager();
        }
        return instance;
    }

    private SpinManager() {
    }

    /**
     * Set only by the SDK's onInitSuccess callback; loadIcon and showIcon return early while it is
     * false, so calls made before the SDK reports success are dropped.
     */
    private boolean initialized = false;
    /**
     * Taken from the app's debuggable flag in init; it gates only debugLog, while the direct Log.v
     * calls log in every build.
     */
    private boolean mIsDebug = false;

    private void debugLog(String tag, String msg) {
        if (mIsDebug) {
            Log.v(tag, msg);
        }

    }

    /**
     * Scales dp by screen density and adds 0.5 before the int cast to round to the nearest pixel,
     * e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * True when the application is installed with the debuggable flag set.
     */
    private boolean isDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        boolean isValid = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivityManager == null) {
                isValid = false;
                return isValid;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                isValid = false;
                return isValid;
            }
            if (!activeNetworkInfo.isAvailable()) {
                isValid = false;
                return isValid;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo == null) {
                        continue;
                    }
                    // VPN entries are skipped, so a VPN alone, with no connected non-VPN network,
                    // does not count.
                    if (networkInfo.getType() != ConnectivityManager.TYPE_VPN
                            && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        isValid = true;
                        break;
                    }
                }
            } else {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos == null) {
                    return false;
                }
                for (NetworkInfo info : networkInfos) {
                    isValid = info.isConnected();
                    if (isValid) {
                        break;
                    }
                }
            }

            return isValid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Returns mActivity, which only setActivity changes, unlike currentActivity, which showIcon
     * also updates.
     */
    private Activity getActivity() {
        return mActivity;
    }

    /**
     * Passes the analytics uid to the SDK once; while the uid is empty nothing is set and
     * userIdSet stays false, so the next call from init, loadIcon, showIcon or isInteractiveReady
     * tries again.
     */
    private void applyUserId() {
        if (userIdSet) {
            return;
        }
        String uid = Analytics.getUid();
        if (!TextUtils.isEmpty(uid)) {
            OkSpin.setUserId(uid);
            userIdSet = true;
        }

    }

    /**
     * Receives init results, reward JSON, and icon and interactive events for placements that are
     * not in knownPlacements.
     */
    private SpinCallback listener = null;
    /**
     * Told of clicks and shows only while adMode is true.
     */
    private AdEventListener adListener = null;
    /**
     * Last activity passed to setActivity or showIcon; returned by getCurrentActivity.
     */
    private Activity currentActivity = null;
    private Activity mActivity = null;
    /**
     * Created by the first showIcon that gets past its checks and reused afterwards, moved into
     * another activity's window when needed.
     */
    private FrameLayout iconContainer = null;
    /**
     * Placements whose events go to fallbackListener rather than listener; see isOtherPlacement.
     */
    private Set<String> knownPlacements = new HashSet<>();

    private Map<String, SpinCallback> listeners = new HashMap<>();
    /**
     * Last placement accepted by setPlacement, used by openInteractiveAd and isInteractiveAdReady;
     * stays empty until one is accepted.
     */
    private String placement = "";
    /**
     * Copied from the latest showIcon call and read whenever a click or open event arrives, so it
     * applies to events of every placement, not only the one shown last.
     */
    private boolean adMode;
    private SpinCallback fallbackListener = null;
    private boolean userIdSet = false;
    /**
     * Orders from the latest GSpace rewards query; each query result replaces it, even with null
     * or an empty list, and notifyPayout searches it.
     */
    private List<GSpaceReward.GSpaceOrder> gSpaceOrders = null;

    /**
     * Returns at once when the key is empty or equals a fixed string from StringDecoder. The SDK
     * is started and given its listener only if it is not initialized yet, so a second init keeps
     * the first listener.
     */
    public void init(Application context, final String key) {
        if (TextUtils.isEmpty(key) || TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Set before the SDK check, so debugLog follows the app flag even when the SDK was already
        // initialized.
        mIsDebug = isDebug(context);
        if (!OkSpin.isInit()) {
            OkSpin.initSDK(key);
            OkSpin.setListener(new OkSpin.SpinListener() {
                @Override
                public void onInitSuccess() {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    // Set before forwarding, so the listener's onInitSuccess can already call
                    // loadIcon or showIcon.
                    initialized = true;
                    if (listener != null) {
                        listener.onInitSuccess();
                    }
                }

                @Override
                public void onInitFailed(com.spin.ok.gp.utils.Error e) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMsg());
                    if (listener != null) {
                        listener.onInitFailed(e);
                    }
                }


                @Override
                public void onIconReady(String placement) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
                    // Unregistered placements go to listener and registered ones to
                    // fallbackListener; the icon and interactive handlers below use the same
                    // split.
                    if (isOtherPlacement(placement)) {
                        if (listener != null) {
                            listener.onIconReady(placement);
                        }
                    } else {
                        if (fallbackListener != null) {
                            fallbackListener.onIconReady(placement);
                        }
                    }

                }

                @Override
                public void onIconLoadFailed(String placement, final com.spin.ok.gp.utils.Error e) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMsg() + placement);

                    if (isOtherPlacement(placement)) {
                        if (listener != null) {
                            listener.onIconLoadFailed(placement, e);
                        }
                    } else {
                        if (fallbackListener != null) {
                            fallbackListener.onIconLoadFailed(placement, e);
                        }
                    }


                }

                @Override
                public void onIconShowFailed(String placement, com.spin.ok.gp.utils.Error e) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMsg() + placement);
                    if (isOtherPlacement(placement)) {
                        if (listener != null) {
                            listener.onIconShowFailed(placement, e);
                        }
                    } else {
                        if (fallbackListener != null) {
                            fallbackListener.onIconShowFailed(placement, e);
                        }
                    }
                }

                @Override
                public void onIconClick(String placement) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    // network starts with one label and is overwritten according to which listener
                    // owns the placement; the chosen label is what the ad-mode check and the
                    // Analytics entry below use.
                    String network = StringDecoder.decode(new byte[]{}, "");
                    if (isOtherPlacement(placement)) {
                        network = StringDecoder.decode(new byte[]{}, "");
                        if (listener != null) {
                            listener.onIconClick(placement);
                        }
                    } else {
                        network = StringDecoder.decode(new byte[]{}, "");
                        if (fallbackListener != null) {
                            fallbackListener.onIconClick(placement);
                        }
                    }
                    // In ad mode onAdClicked fires only when network matches one fixed value, so
                    // clicks from the other branch reach no AdEventListener.
                    if (adMode) {
                        if (adListener != null) {
                            if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(network)) {
                                adListener.onAdClicked();
                            }
                        }
                    } else {
                        // Outside ad mode the click is recorded with revenue 0 and empty currency
                        // and precision, and the placement is passed as both placement and ad unit
                        // id.
                        logAd(StringDecoder.decode(new byte[]{}, ""), network, placement, StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), placement);
                    }

                }

                @Override
                public void onInteractiveOpen(String placement) {
                    // Goes through debugLog, so it appears only in debuggable builds.
                    debugLog(TAG, StringDecoder.decode(new byte[]{}, ""));
                    String network = StringDecoder.decode(new byte[]{}, "");
                    if (isOtherPlacement(placement)) {
                        network = StringDecoder.decode(new byte[]{}, "");
                        if (listener != null) {
                            listener.onInteractiveOpen(placement);
                        }
                    } else {
                        network = StringDecoder.decode(new byte[]{}, "");
                        if (fallbackListener != null) {
                            fallbackListener.onInteractiveOpen(placement);
                        }
                    }
                    // Same rule as for clicks: onAdShow fires only when the chosen network label
                    // matches the fixed value.
                    if (adMode) {
                        if (adListener != null) {
                            if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(network)) {
                                adListener.onAdShow();
                            }
                        }
                    } else {
                        logAd(StringDecoder.decode(new byte[]{}, ""), network, placement, StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), placement);
                    }

                }

                @Override
                public void onInteractiveOpenFailed(String placement, com.spin.ok.gp.utils.Error e) {
                    debugLog(TAG, StringDecoder.decode(new byte[]{}, ""));
                    if (isOtherPlacement(placement)) {
                        if (listener != null) {
                            listener.onInteractiveOpenFailed(placement, e);
                        }
                    } else {
                        if (fallbackListener != null) {
                            fallbackListener.onInteractiveOpenFailed(placement, e);
                        }
                    }
                }

                @Override
                public void onInteractiveClose(final String placement) {
                    if (isOtherPlacement(placement)) {
                        if (listener != null) {
                            listener.onInteractiveClose(placement);
                        }
                    } else {
                        if (fallbackListener != null) {
                            fallbackListener.onInteractiveClose(placement);
                        }
                    }
                }

                // Unlike the handlers above, this ignores knownPlacements, and in ad mode calls
                // onAdShow without comparing a network label.
                @Override
                public void onGSpaceOpen(String placement) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    if (listener != null) {
                        listener.onIconReady(placement);
                    }

                    if (adMode) {
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    } else {
                        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), placement, StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), placement);
                    }
                }

                @Override
                public void onGSpaceOpenFailed(String placement, com.spin.ok.gp.utils.Error e) {
                }

                @Override
                public void onGSpaceClose(String placement) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

                    // Every GSpace close starts a new query, so gSpaceOrders always reflects the
                    // most recent answer from the SDK.
                    OkSpin.queryGSpaceRewards(new OkSpin.QueryGSpaceRewardsCallback() {
                        @Override
                        public void onGetGSRewards(GSpaceReward gsRewards) {
                            try {
                                List<GSpaceReward.GSpaceOrder> orders = gsRewards.getOrders();
                                gSpaceOrders = orders;
                                // The listener is called only when at least one order came back;
                                // each order becomes one JSON object with its reward id and order
                                // id under two fixed keys, e.g. two orders give a two-element
                                // array.
                                if (orders != null && orders.size() > 0) {
                                    JSONArray array = new JSONArray();
                                    // 逐个获取订单信息
                                    for (int j = 0; j < orders.size(); j++) {
                                        JSONObject object = new JSONObject();
                                        GSpaceReward.GSpaceOrder order = orders.get(j);
                                        object.put(StringDecoder.decode(new byte[]{}, ""), order.getRewardId());
                                        object.put(StringDecoder.decode(new byte[]{}, ""), order.getOrderId());
                                        array.put(object);
                                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + order.getRewardId() + StringDecoder.decode(new byte[]{}, "") + order.getOrderId() + " " + order.getTimestamp());
                                    }
                                    if (listener != null) {
                                        listener.onGSpaceRewards(array.toString());
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onGetGSRewardsError(com.spin.ok.gp.utils.Error error) {
                            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                        }
                    });
                }

                @Override
                public void onOfferWallOpen(String s) {

                }

                @Override
                public void onOfferWallOpenFailed(String placement, com.spin.ok.gp.utils.Error error) {

                }

                @Override
                public void onOfferWallClose(String s) {

                }

                @Override
                public void onUserInteraction(String s, String s1) {

                }
            });
        }

        // Runs even when the SDK was already initialized, so a later init can still apply a uid
        // that was empty before.
        applyUserId();
    }

    /**
     * Sets both activities; mActivity must be non-null for showIcon and becomes the container's
     * context.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        currentActivity = activity;
    }

    /**
     * Empty values and one fixed string are ignored. An accepted placement becomes the default for
     * openInteractiveAd and joins knownPlacements, so its events then go to fallbackListener.
     * Returns this for chaining.
     */
    public SpinManager setPlacement(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        if (!TextUtils.isEmpty(placement) && !TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), placement)) {
            this.placement = placement;
            knownPlacements.add(placement);
        }
        return this;

    }

    /**
     * Adds to knownPlacements without changing the default placement; null or empty sets are
     * ignored.
     */
    public void addPlacements(Set<String> placements) {
        if (placements != null && !placements.isEmpty()) {
            knownPlacements.addAll(placements);
        }
    }

    /**
     * Receives icon and interactive events for placements in knownPlacements.
     */
    public void setFallbackListener(SpinCallback callback) {
        fallbackListener = callback;
    }

    private void putListener(String placement, SpinCallback callback) {
        listeners.put(placement, callback);
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void setListener(SpinCallback listener) {
        this.listener = listener;
    }


    /**
     * Ignored until init succeeds; the outcome arrives later through onIconReady or
     * onIconLoadFailed.
     */
    public void loadIcon(String placement) {
        if (!initialized) {
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        applyUserId();
        OkSpin.loadIcon(placement);
    }

    /**
     * Asks the SDK directly, without checking initialized.
     */
    public boolean isIconReady(String placement) {
        boolean isIconReady = OkSpin.isIconReady(placement);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement + " " + isIconReady);
        return isIconReady;
    }


    /**
     * Keeps the view the SDK returned for each placement, so repeated showIcon calls move the same
     * view instead of requesting a new one.
     */
    private Map<String, View> iconViews = new HashMap<>();


    /**
     * x, y, width and height go straight to setX, setY and LayoutParams, so they are pixels. width
     * and height matter only when the view is first added. Exceptions are printed.
     */
    public void showIcon(Activity activity, String placement, int width, int height, int x, int y, boolean adMode) {
        if (!initialized) {
            return;
        }
        applyUserId();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement + " " + width + " " + height + " " + x + " " + y);
        // 第一步，获取转盘布局
        try {
            // mActivity, not the activity argument, must be set; it builds the container, which is
            // then attached to the argument activity.
            if (getActivity() == null) {
                return;
            }

            if (iconContainer == null) {
                iconContainer = new FrameLayout(getActivity());
                iconContainer.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(iconContainer, layoutParams);


            }

            // If the container sits in another window, e.g. after moving to a new activity, it is
            // detached and re-added to this activity so icons appear there.
            if (iconContainer.getParent() != null) {
                if (iconContainer.getRootView() != activity.getWindow().getDecorView()) {
                    ((ViewGroup) iconContainer.getParent()).removeView(iconContainer);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    activity.addContentView(iconContainer, layoutParams);
                }
            }

            // Recorded before the view is shown, so events that follow use this call's adMode.
            currentActivity = activity;
            this.adMode = adMode;

            // A null view from the SDK is not cached, so the next call asks the SDK again.
            View spinView = iconViews.get(placement);
            if (spinView == null) {
                spinView = OkSpin.showIcon(placement);
                if (spinView != null) {
                    iconViews.put(placement, spinView);
                }
            }


            if (spinView != null) {
                // add 到 图标布局 中
                if (spinView.getParent() != null) {
                    // Already attached: only the position changes and the first width and height
                    // are kept.
                    spinView.setX(x);
                    spinView.setY(y);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    spinView.setX(x);
                    spinView.setY(y);
                    iconContainer.addView(spinView, layoutParams);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops the view from its parent and from the cache, so the next showIcon for this placement
     * asks the SDK for a new view; the container remains.
     */
    public void removeIcon(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        try {
            View spinView = iconViews.remove(placement);
            if (spinView != null) {
                if (spinView.getParent() != null) {
                    ((ViewGroup) spinView.getParent()).removeView(spinView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when the placement has no cached view; otherwise only the view's visibility flag is
     * read, not whether it is attached.
     */
    public boolean isIconVisible(String placement) {
        boolean visible = false;
        try {
            View spinView = iconViews.get(placement);
            if (spinView != null) {
                visible = spinView.getVisibility() == View.VISIBLE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return visible;
    }

    /**
     * Applies the uid first if it is still unset.
     */
    public boolean isInteractiveReady(String placement) {
        applyUserId();
        return OkSpin.isInteractiveReady(placement);
    }

    /**
     * Tries openInteractive and then openGSpace for the same placement, each in its own try, so an
     * exception from the first does not stop the second.
     */
    public void openPlacement(Activity activity, String placement) {
        try {
            OkSpin.openInteractive(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            OkSpin.openGSpace(placement);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Uses the placement stored by setPlacement, which is empty if none was accepted.
     */
    public void openInteractiveAd() {
        try {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement + StringDecoder.decode(new byte[]{}, ""));
            OkSpin.openInteractive(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when the SDK call throws.
     */
    public boolean isInteractiveAdReady() {
        try {
            boolean ready = OkSpin.isInteractiveReady(placement);
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement + StringDecoder.decode(new byte[]{}, "") + ready);
            return ready;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Finds orderId among the orders from the latest GSpace close and sends only the first match
     * to the SDK as a one-element list, e.g. with orders A, B, C and orderId B only B is sent;
     * unknown ids or no stored orders do nothing, and the result is only logged.
     */
    public void notifyPayout(String orderId) {
        try {
            if (gSpaceOrders == null || gSpaceOrders.size() <= 0) {
                return;

            }

            for (int i = 0; i < gSpaceOrders.size(); i++) {
                if (TextUtils.equals(orderId, gSpaceOrders.get(i).getOrderId())) {
                    List<GSpaceReward.GSpaceOrder> orders = new ArrayList<>();
                    orders.add(gSpaceOrders.get(i));
                    OkSpin.notifyGSPubTaskPayout(orders, new OkSpin.GSPubTaskPayoutCallback() {
                        @Override
                        public void onGSPubTaskPayoutSuccess() {
                            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                        }

                        @Override
                        public void onGSPubTaskPayoutError(com.spin.ok.gp.utils.Error error) {
                            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for placements that were never added to knownPlacements.
     */
    private boolean isOtherPlacement(String placement) {
        return !knownPlacements.contains(placement);
    }

    /**
     * Forwards every argument unchanged to Analytics.logAd.
     */
    private void logAd(String event, String network, String placement, String adUnitName,
                       String format, double revenue, String currency, String precision,
                       String adSource, String adUnitId) {
        Analytics.logAd(event, network, placement, adUnitName, format, revenue, currency, precision, adSource, adUnitId);
    }
}
