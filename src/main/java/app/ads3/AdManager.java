/*
 * Static entry point that sets up a group of ad managers and hands each later call to one of them.
 * init first sets up AppContext and three core singletons: app.ads2.AdManager for rewarded video,
 * InterstitialAdManager for interstitials and SpinAdsFacade for icon, floating, interactive and
 * mediation placements. When a config map is given, init then reads per-network ids from it and
 * initializes the network-specific managers with the Application. onResume pushes the current
 * Activity into the managers that keep one. All other methods forward to one of the three core
 * singletons, fetched through getInstance on every call, so the only state here is the log tag.
 */
package app.ads3;

import callback.AdCallback;
import ads3.InteractAdManager;
import ads4.InterstitialAdListener;
import ads4.RewardedAdListener;
import app.fenreria.FenreriaManager;
import app.core.AppContext;
import app.core.DebugLog;
import app.ads2.InterstitialAdManager;
import app.ads2.SpinAdsFacade;
import app.reward.RewardVideoManager;
import app.spin.SpinManager;
import strings.StringDecoder;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdManager {
    /**
     * Tag for the verbose log line in init; its text comes from StringDecoder when the class
     * loads.
     */
    private static String TAG = StringDecoder.decode(new byte[]{} , "");


    /**
     * The debug flag reaches only AppContext.init; the three core singletons are initialized on
     * every call, whether or not a map is given.
     */
    public static void init(Application application, Map<String, String> map, boolean debug)
    {
        // AppContext is initialized before any manager init in this method runs.
        AppContext.init(application, debug);
        app.ads2.AdManager.getInstance().init();
        InterstitialAdManager.getInstance().init();
        SpinAdsFacade.getInstance().init();

        // With a null map only the core managers above are set up: none of the network-specific
        // managers below is initialized and nothing is logged.
        if (map != null)
        {
            // Each id is read with Map.get under a decoded key; a key missing from the map yields
            // null, and that null is passed unchanged to the init calls below.
            String fenreriaAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String fenreriaAppKey = map.get(StringDecoder.decode(new byte[]{} , ""));
            String fenreriaRewardedPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));

            String spinAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String okSpinPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String spinTestDeviceId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String spinDebugMode = map.get(StringDecoder.decode(new byte[]{} , ""));

            String rewardAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String rewardPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String btAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String btPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String btRewardPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));

            String bigoAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String bigoRewardSlotId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String bigoInterstitialSlotId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String interactAppId = map.get(StringDecoder.decode(new byte[]{} , ""));

            // The placement is set before init in the same chain, so it is already in place when
            // init receives the app id.
            SpinManager.getInstance().setPlacement(okSpinPlacementId).init(application, spinAppId);
            FenreriaManager.getInstance().initialize(application, fenreriaAppId, fenreriaAppKey, fenreriaRewardedPlacementId);
            RewardVideoManager.getInstance().init(application, rewardAppId, rewardPlacementId);
            // Both placement ids are set before init receives the app id, following the same
            // set-then-init order as the spin manager above.
            app.ads4.AdManager.getInstance().setInteractionPlacementId(btPlacementId).setRewardPlacementId(btRewardPlacementId).init(application, btAppId);
            ellanex.AdManager.getInstance().init(application, bigoAppId, bigoRewardSlotId, bigoInterstitialSlotId);
            InteractAdManager.getInstance().init(application, interactAppId);

            DebugLog.verbose(TAG, StringDecoder.decode(new byte[]{} , "") + fenreriaAppId
                                + StringDecoder.decode(new byte[]{} , "") + fenreriaAppKey
                                + StringDecoder.decode(new byte[]{} , "") + spinAppId
                                + StringDecoder.decode(new byte[]{} , "") + spinTestDeviceId
                                + StringDecoder.decode(new byte[]{} , "") + spinDebugMode);
        }
    }

    /**
     * Replaces the held Activity in SpinManager, FenreriaManager, InteractAdManager and
     * app.ads4.AdManager; RewardVideoManager and ellanex.AdManager get no Activity here.
     */
    public static void onResume(Activity activity) {
        SpinManager.getInstance().setActivity(activity);
        FenreriaManager.getInstance().setActivity(activity);
        InteractAdManager.getInstance().setActivity(activity);
        app.ads4.AdManager.getInstance().setActivity(activity);
    }

    /**
     * Rewarded-video config goes to app.ads2.AdManager, which also handles the readiness check,
     * show and listener calls below.
     */
    public static void loadRewardConfig(JSONArray items) {
        app.ads2.AdManager.getInstance().loadItems(items);
    }

    public static boolean isRewardedVideoReady(String videoId) {
        return app.ads2.AdManager.getInstance().hasRewardedVideo(videoId);
    }

    /**
     * Reaches the same manager as loadRewardConfig, but takes the config as a list of maps instead
     * of a JSONArray.
     */
    @Deprecated
    public static void setCustomData(List<Map<String, Object>> list) {
        app.ads2.AdManager.getInstance().loadItemsFromMaps(list);
    }

    public static void showRewardedVideo(Activity activity, String videoId) {
        app.ads2.AdManager.getInstance().showAd(activity, videoId);
    }

    public static void setRewardListener(RewardedAdListener listener) {
        app.ads2.AdManager.getInstance().setListener(listener);
    }

    /**
     * Interstitial config, readiness, show and listener calls all go to the InterstitialAdManager
     * singleton.
     */
    public static void loadInterstitialConfig(JSONArray items) {
        InterstitialAdManager.getInstance().loadItems(items);
    }

    public static boolean isInterstitialReady(String key) {
        return InterstitialAdManager.getInstance().isReady(key);
    }

    public static void showInterstitial(Activity activity, String placementId) {
        InterstitialAdManager.getInstance().showAd(activity, placementId);
    }

    public static void setInterstitialListener(InterstitialAdListener listener) {
         InterstitialAdManager.getInstance().setListener(listener);
    }

    /**
     * Every call from here on goes to SpinAdsFacade, and all arguments are passed through
     * unchanged, including the width, height, x and y of the show calls.
     */
    public static void loadSpinConfig(JSONArray items) {
        SpinAdsFacade.getInstance().loadAds(items);
    }

    public static void loadMediationConfig(JSONArray items) {
        SpinAdsFacade.getInstance().loadMediationConfig(items);
    }

    public static void hideFenreriaAd(String placementId) {
        SpinAdsFacade.getInstance().hideFenreriaAd(placementId);
    }

    public static void showFenreriaAd(Activity activity, String placementId, int width, int height, int x, int y, boolean enabled) {
        SpinAdsFacade.getInstance().showFenreriaAd(activity, placementId, width, height, x, y, enabled);
    }

    public static void loadOkSpinIcon(String placementId) {
        SpinAdsFacade.getInstance().loadSpinIcon(placementId);
    }

    public static boolean okSpinIsIconReady(String placementId) {
        return SpinAdsFacade.getInstance().okSpinIsIconReady(placementId);
    }

    public static void hideOkSpinIcon(String spinPlacementId) {
        SpinAdsFacade.getInstance().hideSpinIcon(spinPlacementId);
    }

    public static void showOkSpinIcon(Activity activity, String placementId, int width, int height, int x, int y) {
        SpinAdsFacade.getInstance().showSpinIcon(activity, placementId, width, height, x, y);
    }

    public static boolean okSpinIsInteractiveReady(String spinInteractivePlacementId) {
        return SpinAdsFacade.getInstance().okSpinIsInteractiveReady(spinInteractivePlacementId);
    }

    public static void openOkSpinInteractive(Activity activity, String placementId) {
        SpinAdsFacade.getInstance().openSpinInteractive(activity, placementId);
    }

    public static void closeFatAd(String placementId) {
        SpinAdsFacade.getInstance().closeFatAd(placementId);
    }

    public static void openFatAd(Activity activity, String placementId, int width, int height, int x, int y) {
        SpinAdsFacade.getInstance().openFatAd(activity, placementId, width, height, x, y);
    }

    public static void setSpinListener(AdCallback listener) {
        SpinAdsFacade.getInstance().setCallback(listener);
    }

    public static void notifyGSpacePayout(String orderId) {
        SpinAdsFacade.getInstance().notifyGSpacePayout(orderId);
    }

    public static void cashCatHideIconAd(String placementId) {
        SpinAdsFacade.getInstance().cashCatHideIconAd(placementId);
    }

    public static void cashCatShowIconAd(Activity activity, String placementId, int width, int height, int x, int y) {
        SpinAdsFacade.getInstance().showCashCatAd(activity, placementId, width, height, x, y);
    }

    public static void mediationLoadIconAd(String placementId) {
        SpinAdsFacade.getInstance().mediationLoadIconAd(placementId);
    }

    public static void mediationHideIconAd(String placementId) {
        SpinAdsFacade.getInstance().mediationHideIconAd(placementId);
    }

    public static void mediationShowIconAd(Activity activity, String placementId, int width, int height, int x, int y) {
        SpinAdsFacade.getInstance().mediationShowAd(activity, placementId, width, height, x, y);
    }

}
