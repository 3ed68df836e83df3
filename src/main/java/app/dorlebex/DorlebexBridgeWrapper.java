/*
 * Routes a Unity game's native calls to the DorlebexBridge SDK singleton, the Facebook login
 * manager and the web overlay manager, and sends SDK callbacks back to Unity as messages. The
 * single INSTANCE comes from getInstance. init(Application) must run first because it stores the
 * context that isDebug and the purchase-data listener read. attachAds(Activity, ViewGroup) then
 * installs the ad and billing listeners and builds the default login callback. Messages sent
 * through the private UnitySendMessage are dropped until enableUnity sets unityReady, while many
 * listeners call UnityPlayerActivity.UnitySendMessage directly and skip that gate. NetOptState
 * keeps the last network-option id so the login-success methods can send it again.
 */
package app.dorlebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.ViewGroup;

import strings.StringDecoder;
import auth.facebook.FacebookLoginManager;
import auth.facebook.LoginCallback;
import app.device.DebugLog;
import app.webview.WebViewOverlayManager;

import com.dorlebex.sdk.api.structure.DorlebexBridge;
import com.dorlebex.sdk.api.structure.platforms.BillingEventListener;
import ads.AdListener;
import com.unity3d.player.UnityPlayer;
import com.velridex.coinvibe.android.AppUtils;
import com.velridex.coinvibe.android.UnityPlayerActivity;

import java.util.Map;

import org.json.JSONObject;

public class DorlebexBridgeWrapper {

    /**
     * Log tag decoded once at class load; used only by the verbose trace in UnitySendMessage.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Eagerly created singleton; the private constructor means this is the only instance, so all
     * listener state below is shared by every caller.
     */
    private static final DorlebexBridgeWrapper INSTANCE = new DorlebexBridgeWrapper();
    /**
     * Set when the instance is constructed and reset by init; reportInitDuration subtracts it from
     * the current time, so the reported duration counts from init, or from class load if init
     * never ran.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Written by the network-option listener's onAdLoaded and read by resendNetOptState; it lets a
     * value that arrived before login be delivered again afterwards.
     */
    private final NetOptState netOptState = new NetOptState();
    /**
     * Null until init assigns the Application; UnitySendMessage passes it to isDebug and
     * onPurchaseData reads its package name, so both need init to have run.
     */
    private Context context;
    /**
     * Gate for the private UnitySendMessage; only enableUnity changes it, and it is never set back
     * to false.
     */
    private boolean unityReady = false;
    /**
     * Reward flag for the current rewarded video: cleared by showRewardedVideo and onAdShow, set
     * by onAdRewarded, read by onAdClosed.
     */
    private boolean rewardGranted = false;
    /**
     * Default login callback, created by createCallback during attachAds; it stays null before
     * that, so loginFacebook(null) called earlier hands null to FacebookLoginManager.login.
     */
    private LoginCallback loginCallback;

    private DorlebexBridgeWrapper() {
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags, so the result is true only for
     * debuggable builds; it controls the SDK's verbose logging and the local trace below.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Logs the method name and parameters on debuggable builds, then forwards them to UnityPlayer
     * under a decoded game-object name. Each call runs isDebug on the stored context first, so it
     * depends on init having run.
     */
    private void UnitySendMessage(String methodName, String parameters) {
        if (isDebug(getContext())) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + methodName + " " + parameters);
        }
        // Messages reach Unity only after enableUnity() has been called
        if (unityReady) {
            // Any exception from the Unity call is caught and discarded, so a failed delivery
            // never propagates back into the SDK callback that triggered it.
            try {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), methodName, parameters);
            } catch (Exception e) {
            }
        }
    }

    public static DorlebexBridgeWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Of the six callbacks, only onAdLoaded does anything: it caches the id and sends it straight
     * to UnityPlayerActivity, bypassing the unityReady gate; the other events are ignored.
     */
    public void registerNetOptListener() {
        DorlebexBridge.getInstance().setNetOptListener(new AdListener() {
            @Override
            public void onAdLoaded(String adId) {
                // Caching before sending means resendNetOptState always repeats the most recent id
                // received, even if this send went nowhere.
                netOptState.state = adId;
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), adId);
            }

            @Override
            public void onAdClicked(String adId) {
            }

            @Override
            public void onAdClosed(String adId) {
            }

            @Override
            public void onAdLoadFailed(String adId) {
            }

            @Override
            public void onAdShow(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {
            }
        });
    }

    /**
     * The order matters: the network-option listener is installed before the SDK init so an event
     * raised during init is caught, and verbose logging is configured before init so it applies
     * from the start. The context is assigned only after the SDK init returns.
     */
    public void init(Application application) {
        registerNetOptListener();
        startTime = System.currentTimeMillis();
        DorlebexBridge.getInstance().setVerboseLogging(isDebug(application));
        DorlebexBridge.getInstance().init(application);
        this.context = application;
        // The duration -1 fails the positive check in sendInitEvent, so this start event carries
        // only the event name and, on a first launch, the first-launch flag.
        sendInitEvent(StringDecoder.decode(new byte[]{}, ""), -1, AppUtils.isFirstLaunch());
    }

    /**
     * Installs the video, interstitial, banner, billing, icon, GSpace and offer-wall listeners,
     * then calls the SDK's activity-level init, then builds the default login callback. The
     * listeners are set before that init so events it raises already have a target.
     */
    public void attachAds(final Activity activity, final ViewGroup viewGroup) {
        DorlebexBridge.getInstance().setVideoAdListener(new AdListener() {
            @Override
            public void onAdShow(String adId) {
                // Clearing here stops a reward from an earlier ad from being reported when this ad
                // closes.
                rewardGranted = false;
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), adId);
            }

            @Override
            public void onAdClicked(String adId) {
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), adId);
            }

            @Override
            public void onAdRewarded(String adId) {
                // Only records the reward; the message to Unity is deferred until the ad closes so
                // Unity learns of the reward and the close together.
                rewardGranted = true;
            }

            @Override
            public void onAdClosed(String adId) {
                // The reward message goes out only when the ad granted a reward before closing
                if (rewardGranted) {
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), adId);
                }
                // Sent on every close, rewarded or not. Trace: show clears the flag, rewarded sets
                // it, close sends the reward message and then this one; with no reward only this
                // one goes out. Both pass through the unityReady gate.
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), adId);
            }

            @Override
            public void onAdLoadFailed(String adId) {
            }

            @Override
            public void onAdLoaded(String adId) {
            }
        });

        DorlebexBridge.getInstance().setInterstitialAdListener(new AdListener() {
            @Override
            public void onAdClosed(String adId) {
                // Sends a fixed decoded parameter rather than the ad id, directly through
                // UnityPlayerActivity, so the message does not depend on unityReady or on which
                // interstitial closed.
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdClicked(String adId) {
            }

            @Override
            public void onAdLoadFailed(String adId) {
            }

            @Override
            public void onAdLoaded(String adId) {
            }

            @Override
            public void onAdShow(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {
            }
        });

        // Every banner callback is empty, so no banner event reaches Unity through this class.
        DorlebexBridge.getInstance().setBannerAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String s) {
            }

            @Override
            public void onAdShow(String s) {
            }

            @Override
            public void onAdClicked(String s) {
            }

            @Override
            public void onAdRewarded(String s) {
            }

            @Override
            public void onAdLoadFailed(String s) {
            }

            @Override
            public void onAdClosed(String s) {
            }
        });

        DorlebexBridge.getInstance().setBillingListener(new BillingEventListener() {
            @Override
            public void onAllPurchasesRestored() {
            }

            @Override
            public void onPurchaseData(String s, String s1) {
                // Builds a three-field JSON object from the two SDK strings and the app's package
                // name, which is why the context from init is needed. A failure while building or
                // sending is printed and the message is dropped.
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(new byte[]{}, ""), s);
                    object.put(StringDecoder.decode(new byte[]{}, ""), s1);
                    object.put(StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
                    UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                            object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceError(int i) {
                // The numeric error code is sent as its decimal text, for example 3 becomes "3".
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), i + "");
            }

            @Override
            public void onPurchaseJson(String s) {
                // The purchase JSON from the SDK is passed to Unity unchanged.
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), s);
            }
        });

        DorlebexBridge.getInstance().setIconAdListener(new AdListener() {

            // Loaded, shown, clicked and rewarded all use this one helper with the same decoded
            // method name, so Unity receives the ad id but cannot tell which of the four events
            // fired.
            private void sendToUnity(String adId) {
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), adId);
            }

            @Override
            public void onAdLoaded(String s) {
                sendToUnity(s);
            }

            @Override
            public void onAdShow(String s) {
                sendToUnity(s);
            }

            @Override
            public void onAdClicked(String s) {
                sendToUnity(s);
            }

            @Override
            public void onAdRewarded(String s) {
                sendToUnity(s);
            }

            // Load failures and closes of icon ads are not forwarded.
            @Override
            public void onAdLoadFailed(String s) {
            }

            @Override
            public void onAdClosed(String s) {
            }
        });

        DorlebexBridge.getInstance().setGSpaceListener(new AdListener() {
            @Override
            public void onAdLoaded(String s) {
            }

            @Override
            public void onAdShow(String s) {
            }

            @Override
            public void onAdClicked(String s) {
            }

            @Override
            public void onAdRewarded(String s) {
                // Only the reward event of this listener reaches Unity, carrying the SDK's string
                // as given.
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), s);
            }

            @Override
            public void onAdLoadFailed(String s) {
            }

            @Override
            public void onAdClosed(String s) {
            }
        });

        DorlebexBridge.getInstance().setOfferWallListener(new AdListener() {
            @Override
            public void onAdRewarded(String s) {
                // As with the GSpace listener, the reward is the only offer-wall event forwarded
                // to Unity.
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), s);
            }

            @Override
            public void onAdLoaded(String s) {
            }

            @Override
            public void onAdLoadFailed(String s) {
            }

            @Override
            public void onAdShow(String s) {
            }

            @Override
            public void onAdClosed(String s) {
            }

            @Override
            public void onAdClicked(String s) {
            }
        });

        // Runs after every listener above is registered, so callbacks raised while the SDK
        // attaches to the activity are routed.
        DorlebexBridge.getInstance().init(activity, viewGroup);
        // Building the default login callback here means loginFacebook(null) has a fallback only
        // after attachAds has run.
        createCallback();
    }

    /**
     * One-way switch: from here on, messages from the private UnitySendMessage are delivered, and
     * earlier ones are not replayed.
     */
    public void enableUnity() {
        unityReady = true;
    }

    public boolean hasRewardedVideo(String placementId) {
        return DorlebexBridge.getInstance().hasRewardedVideo(placementId);
    }

    public void reportAdExposure(String placementId) {
        DorlebexBridge.getInstance().reportAdExposure(placementId);
    }

    /**
     * Unlike showRewardedVideo this does not clear rewardGranted, so the reset for this path
     * relies on the listener's onAdShow.
     */
    public boolean showRewardedVideoIfReady(String placementId) {
        return DorlebexBridge.getInstance().showRewardedVideoIfReady(placementId);
    }

    public void showRewardedVideo(String placementId) {
        // Cleared before showing so a stale reward cannot be reported even if the show callback
        // never arrives.
        rewardGranted = false;
        DorlebexBridge.getInstance().showRewardedVideo(placementId);
    }

    public boolean isAdReady(String placementId) {
        // Checks interstitial readiness only; rewarded videos are checked through
        // hasRewardedVideo.
        return DorlebexBridge.getInstance().isInterstitialLoaded(placementId);
    }

    public void showInterstitialAd(String placementId) {
        DorlebexBridge.getInstance().showInterstitialAd(placementId);
    }

    public void showBannerAd() {
        DorlebexBridge.getInstance().showBannerAd(1);
    }

    public void destroyBannerAd() {
        DorlebexBridge.getInstance().destroyBannerAd();
    }

    public void onStart(Activity activity) {
        DorlebexBridge.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        DorlebexBridge.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        DorlebexBridge.getInstance().onPause(activity);
    }

    public void onDestroy(Activity activity) {
        DorlebexBridge.getInstance().onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The same result goes to the SDK and then to the Facebook manager, so either one can
        // handle a request code it started.
        DorlebexBridge.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        FacebookLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public boolean isBillingTestPackName(Context context) {
        return DorlebexBridge.getInstance().isBillingTestPackName(context);
    }

    public void trackEventByKey(String key) {
        DorlebexBridge.getInstance().trackEventByKey(key);
    }

    public void setTrackKeys(Map<String, String> map) {
        DorlebexBridge.getInstance().setTrackKeyDictionary(map);
    }

    /**
     * After the SDK learns of the login, the cached network-option id is sent to Unity again.
     */
    public void onLoginSucceeded(String baseUrl, String ossUrl) {
        DorlebexBridge.getInstance().onLoginSucceeded(baseUrl, ossUrl);
        resendNetOptState();
    }

    /**
     * Same resend as the two-string overload, after the SDK is told the user id, token and storage
     * URL.
     */
    public void onLoginSuccess(long uid, String token, String ossUrl) {
        DorlebexBridge.getInstance().onLoginSuccess(uid, token, ossUrl);
        resendNetOptState();
    }

    public void logEvent(String eventName, int count) {
        DorlebexBridge.getInstance().logEvent(eventName, count);
    }

    public void logValue(String key, String value) {
        DorlebexBridge.getInstance().logValue(key, value);
    }

    public void logStringEvent(String key, String value) {
        DorlebexBridge.getInstance().logStringEvent(key, value);
    }

    public void logJsonString(String key, String value) {
        DorlebexBridge.getInstance().logJsonString(key, value);
    }

    public void logUserInvite(String key, String value) {
        DorlebexBridge.getInstance().logUserInvite(key, value);
    }

    /**
     * Builds the payload from the event name, adds the duration only inside the range checked
     * below and the first-launch flag only when true, then wraps it via sendLog. Examples: 5000 ms
     * is included; 150000 ms and -1 are left out, yet the event is still sent.
     */
    private void sendInitEvent(String eventName, long duration, boolean isFirstLaunch) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            // Only positive durations below two minutes are reported
            if (duration > 0 && duration < 120 * 1000) {
                payload.put(StringDecoder.decode(new byte[]{}, ""), duration);
            }
            if (isFirstLaunch) {
                payload.put(StringDecoder.decode(new byte[]{}, ""), true);
            }
            sendLog(StringDecoder.decode(new byte[]{}, ""), payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so it needs no instance: the payload is nested under the event name in a root object
     * and sent through sendJsonEvent with false as its last argument. A null payload yields a root
     * holding only the name; failures are printed and the event is lost.
     */
    public static void sendLog(String eventName, JSONObject payload) {
        try {
            JSONObject root = new JSONObject();
            root.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            if (payload != null) {
                root.put(StringDecoder.decode(new byte[]{}, ""), payload);
            }
            DorlebexBridge.getInstance().sendJsonEvent(StringDecoder.decode(new byte[]{}, ""), root, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logEffective() {
        DorlebexBridge.getInstance().logEffective();
    }

    // Default callback used by loginFacebook when none is given; forwards results to Unity as JSON
    private void createCallback() {
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(String accessToken, String userId) {
                // The success payload holds a true flag, the access token and the user id; it is
                // traced and then sent through the gated UnitySendMessage, and any exception is
                // silently dropped.
                try {
                    JSONObject payload = new JSONObject();
                    payload.put(StringDecoder.decode(new byte[]{}, ""), true);
                    payload.put(StringDecoder.decode(new byte[]{}, ""), accessToken);
                    payload.put(StringDecoder.decode(new byte[]{}, ""), userId);
                    String json = payload.toString();
                    DebugLog.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + json);
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), json);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String code, String description) {
                try {
                    JSONObject payload = new JSONObject();
                    // Mirrors the success payload with a false flag, the error code and
                    // description, so Unity can tell the two cases apart by that flag.
                    payload.put(StringDecoder.decode(new byte[]{}, ""), false);
                    payload.put(StringDecoder.decode(new byte[]{}, ""), code);
                    payload.put(StringDecoder.decode(new byte[]{}, ""), description);
                    String json = payload.toString();
                    DebugLog.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + json);
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), json);
                } catch (Exception e) {
                }
            }

            @Override
            public void onProfileLoaded(JSONObject profile) {
                // The profile is traced and sent as its JSON text; the profile must be non-null
                // because toString is called on it.
                DebugLog.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + profile.toString());
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), profile.toString());
            }
        };
    }

    public void loginFacebook(LoginCallback callback) {
        // A null callback falls back to the default built by createCallback, so results are
        // reported to Unity as JSON.
        if (callback == null) {
            callback = loginCallback;
        }
        FacebookLoginManager.getInstance().login(callback);
    }

    public boolean hasSavedLogin() {
        return FacebookLoginManager.getInstance().isLoggedIn();
    }

    public void fetchUserProfile() {
        FacebookLoginManager.getInstance().fetchUserProfile();
    }

    public void onLoginSuccess(String productId) {
        DorlebexBridge.getInstance().onLoginSuccess(productId);
    }

    public void queryPurchases() {
        DorlebexBridge.getInstance().queryPurchases();
    }

    public void queryProductDetails(String[] inAppSkus, String[] subsSkus) {
        DorlebexBridge.getInstance().queryProductDetails(inAppSkus, subsSkus);
    }

    public boolean isBillingReady() {
        return DorlebexBridge.getInstance().isBillingReady();
    }

    public void launchBillingFlow(String productId) {
        DorlebexBridge.getInstance().launchBillingFlow(productId);
    }

    public void launchBillingFlow(String productId, String buid, String buid2) {
        // Overload that passes two extra ids to the SDK's billing flow as given.
        DorlebexBridge.getInstance().launchBillingFlow(productId, buid, buid2);
    }

    public String getProductPrice(String productId) {
        return DorlebexBridge.getInstance().getProductPrice(productId);
    }

    public String getOriginalProductPrice(String productId) {
        return DorlebexBridge.getInstance().getOriginalProductPrice(productId);
    }

    public double getBillingPriceAmount(String productId) {
        return DorlebexBridge.getInstance().getBillingPriceAmount(productId);
    }

    public String getBillingPriceCurrencyCode(String productId) {
        return DorlebexBridge.getInstance().getBillingPriceCurrencyCode(productId);
    }

    public void showFenreriaAd(String rdType, int width, int height, int x, int y, boolean insertWeb) {
        DorlebexBridge.getInstance().showFenreriaAd(rdType, width, height, x, y, insertWeb);
    }

    public void hideFenreriaAd(String rdType) {
        DorlebexBridge.getInstance().hideFenreriaAd(rdType);
    }

    public void loadOkSpinIcon(String rdType) {
        DorlebexBridge.getInstance().loadOkSpinIcon(rdType);
    }

    public boolean okSpinIsIconReady(String rdType) {
        return DorlebexBridge.getInstance().okSpinIsIconReady(rdType);
    }

    public void showOkSpinIcon(String rdType, int width, int height, int x, int y) {
        DorlebexBridge.getInstance().showOkSpinIcon(rdType, width, height, x, y);
    }

    public void hideOkSpinIcon(String rdType) {
        DorlebexBridge.getInstance().hideOkSpinIcon(rdType);
    }

    public boolean okSpinIsInteractiveReady(String rdType) {
        return DorlebexBridge.getInstance().okSpinIsInteractiveReady(rdType);
    }

    public void openOkSpinInteractive(String rdType) {
        DorlebexBridge.getInstance().openOkSpinInteractive(rdType);
    }

    public void applyNewAdsConfig(String json) {
        DorlebexBridge.getInstance().setNewAdsConf(json);
    }

    public void applyIconAdsConfig(String json) {
        DorlebexBridge.getInstance().setIconAdsConf(json);
    }

    public void applyInterstitialIconConfig(String config) {
        DorlebexBridge.getInstance().setInterstitialAdsIconConf(config);
    }

    public void openFatAd(String adId, int width, int height, int x, int y) {
        DorlebexBridge.getInstance().openFatAd(adId, width, height, x, y);
    }

    public void closeFatAd(String adId) {
        DorlebexBridge.getInstance().closeFatAd(adId);
    }

    public void applyNetOptConfig(String idKey, String idValue) {
        DorlebexBridge.getInstance().setNetOptConf(idKey, idValue);
    }

    public void reportLtv24h(String value) {
        DorlebexBridge.getInstance().reportLtv24h(value);
    }

    public void reportError(Context context, String value) {
        DorlebexBridge.getInstance().sendError(context, value);
    }

    public void reportInitDuration(String eventName) {
        // Elapsed time since init, for example 30000 when called thirty seconds later; past two
        // minutes sendInitEvent leaves the duration out but still sends the event.
        long duration = System.currentTimeMillis() - startTime;
        sendInitEvent(StringDecoder.decode(new byte[]{}, ""), duration, AppUtils.isFirstLaunch());
    }

    public void applyEngineConfig(String config) {
        DorlebexBridge.getInstance().setEngineConf(config);
    }

    public void applyAdsNbConfig(String config) {
        DorlebexBridge.getInstance().setAdsNbConf(config);
    }

    public void showIconNbAd(Activity activity, String packageName, int width, int height, int x, int y) {
        DorlebexBridge.getInstance().openIconNbAd(activity, packageName, width, height, x, y);
    }

    public void hideIconNbAd(String packageName) {
        DorlebexBridge.getInstance().closeIconNbAd(packageName);
    }

    public void showInteractiveNb(String rdType) {
        DorlebexBridge.getInstance().openInteractiveBynb(rdType);
    }

    public void hideInteractiveNb(String rdType) {
        DorlebexBridge.getInstance().closeInteractiveBynb(rdType);
    }

    public String getRdType() {
        return DorlebexBridge.getInstance().getRdType();
    }

    public void addWebRect(int id, int width, int height, int x, int y) {
        // The web overlay calls from here on go to WebViewOverlayManager and do not involve the
        // SDK.
        WebViewOverlayManager.getInstance().addRect(id, width, height, x, y);
    }

    public void cashCatShowIconAd(String packageName, int width, int height, int x, int y) {
        DorlebexBridge.getInstance().cashCatShowIconAd(packageName, width, height, x, y);
    }

    public void cashCatHideIconAd(String packageName) {
        DorlebexBridge.getInstance().cashCatHideIconAd(packageName);
    }

    public boolean isNetworkOptionsUsed() {
        return DorlebexBridge.getInstance().isNetworkOptionsUsed();
    }

    public void mediationLoadIconAd(String packageName) {
        DorlebexBridge.getInstance().mediationLoadIconAd(packageName);
    }

    public void mediationShowIconAd(String packageName, int width, int height, int x, int y) {
        DorlebexBridge.getInstance().mediationShowIconAd(packageName, width, height, x, y);
    }

    public void mediationHideIconAd(String packageName) {
        DorlebexBridge.getInstance().mediationHideIconAd(packageName);
    }

    public void consumeGSpaceOrder(String productId) {
        DorlebexBridge.getInstance().consumeGSpaceOrder(productId);
    }

    public void setWebPadding(int left, int top, int right, int bottom) {
        WebViewOverlayManager.getInstance().setPadding(left, top, right, bottom);
    }

    public void loadWebUrl(int id, String url) {
        WebViewOverlayManager.getInstance().loadUrl(id, url);
    }

    public void navigateWeb(int id, String url, boolean show) {
        WebViewOverlayManager.getInstance().navigate(id, url, show);
    }

    public void setWebVisibility(int visibility) {
        WebViewOverlayManager.getInstance().setVisibility(visibility);
    }

    public void evaluateJs(String script) {
        WebViewOverlayManager.getInstance().evaluateJavascript(script);
    }

    public void setWebTouchEnabled(boolean enabled) {
        WebViewOverlayManager.getInstance().setTouchEnabled(enabled);
    }

    public void setNetworkOption(int option) {
        DorlebexBridge.getInstance().setNetworkOption(option);
    }

    // Re-sends the last network-option state to Unity, if one was received
    private void resendNetOptState() {
        // The state stays null until the first network-option load event, so before that a login
        // sends nothing extra.
        if (netOptState.state != null) {
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), netOptState.state);
        }
    }

    public void setAdsIconMediationConfig(String mediation) {
        DorlebexBridge.getInstance().setAdsIconMediationConfig(mediation);
    }

    public void openOfferWall(String packageName, boolean takeTime) {
        DorlebexBridge.getInstance().openOfferWall(packageName, takeTime);
    }

    public String getDeviceInfo() {
        return DorlebexBridge.getInstance().getDeviceInfo();
    }

    /**
     * Static nested holder with no reference to the wrapper; its single field is written by the
     * network-option listener and read by resendNetOptState.
     */
    public static class NetOptState {
        String state = null;
    }
}
