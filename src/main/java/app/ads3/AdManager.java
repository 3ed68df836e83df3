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
    private static String TAG = StringDecoder.decode(new byte[]{} , "");


    public static void init(Application application, Map<String, String> map, boolean debug)
    {
        AppContext.init(application, debug);
        app.ads2.AdManager.getInstance().init();
        InterstitialAdManager.getInstance().init();
        SpinAdsFacade.getInstance().init();

        if (map != null)
        {
            String fenreriaAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String fenreriaAppKey = map.get(StringDecoder.decode(new byte[]{} , ""));
            String fenreriaAdTrackingId = map.get(StringDecoder.decode(new byte[]{} , ""));

            String spinAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String okSpinPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String spinTestDeviceId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String spinDebugMode = map.get(StringDecoder.decode(new byte[]{} , ""));

            String rewardAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String rewardKey = map.get(StringDecoder.decode(new byte[]{} , ""));
            String btAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String btPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String btRewardPlacementId = map.get(StringDecoder.decode(new byte[]{} , ""));

            String bigoAppId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String bigoSlotId = map.get(StringDecoder.decode(new byte[]{} , ""));
            String bigoKey = map.get(StringDecoder.decode(new byte[]{} , ""));
            String interactAppId = map.get(StringDecoder.decode(new byte[]{} , ""));

            SpinManager.getInstance().setPlacement(okSpinPlacementId).init(application, spinAppId);
            FenreriaManager.getInstance().initialize(application, fenreriaAppId, fenreriaAppKey, fenreriaAdTrackingId);
            RewardVideoManager.getInstance().init(application, rewardAppId, rewardKey);
            app.ads4.AdManager.getInstance().setInteractionPlacementId(btPlacementId).setRewardPlacementId(btRewardPlacementId).init(application, btAppId);
            ellanex.AdManager.getInstance().init(application, bigoAppId, bigoSlotId, bigoKey);
            InteractAdManager.getInstance().init(application, interactAppId);

            DebugLog.verbose(TAG, StringDecoder.decode(new byte[]{} , "") + fenreriaAppId
                                + StringDecoder.decode(new byte[]{} , "") + fenreriaAppKey
                                + StringDecoder.decode(new byte[]{} , "") + spinAppId
                                + StringDecoder.decode(new byte[]{} , "") + spinTestDeviceId
                                + StringDecoder.decode(new byte[]{} , "") + spinDebugMode);
        }
    }

    public static void onResume(Activity activity) {
        SpinManager.getInstance().setActivity(activity);
        FenreriaManager.getInstance().setActivity(activity);
        InteractAdManager.getInstance().setActivity(activity);
        app.ads4.AdManager.getInstance().setActivity(activity);
    }

    public static void loadRewardConfig(JSONArray items) {
        app.ads2.AdManager.getInstance().loadItems(items);
    }

    public static boolean isRewardedVideoReady(String videoId) {
        return app.ads2.AdManager.getInstance().hasRewardedVideo(videoId);
    }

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

    public static void setRewardConfig(JSONArray items) {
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

    public static void loadSpinConfig(JSONArray items) {
        SpinAdsFacade.getInstance().loadAds(items);
    }

    public static void loadBannerConfig(JSONArray items) {
        SpinAdsFacade.getInstance().loadMediationConfig(items);
    }

    public static void cancelAdRequest(String spinPlacementId) {
        SpinAdsFacade.getInstance().hideBannerAd(spinPlacementId);
    }

    public static void showSpinIcon(Activity activity, String placementId, int gravity, int posX, int posY, int adWidth, boolean enabled) {
        SpinAdsFacade.getInstance().showAd(activity, placementId, gravity, posX, posY, adWidth, enabled);
    }

    public static void hideSpinIcon(String placementId) {
        SpinAdsFacade.getInstance().setExtraData(placementId);
    }

    public static boolean okSpinIsIconReady(String placementId) {
        return SpinAdsFacade.getInstance().okSpinIsIconReady(placementId);
    }

    public static void destroySpinIcon(String spinPlacementId) {
        SpinAdsFacade.getInstance().hideSpinIcon(spinPlacementId);
    }

    public static void showSpinInteractive(Activity activity, String placementId, int posX, int posY, int adWidth, int adHeight) {
        SpinAdsFacade.getInstance().showInteractiveAd(activity, placementId, posX, posY, adWidth, adHeight);
    }

    public static boolean okSpinIsInteractiveReady(String spinInteractivePlacementId) {
        return SpinAdsFacade.getInstance().okSpinIsInteractiveReady(spinInteractivePlacementId);
    }

    public static void showBannerAd(Activity activity, String placementId) {
        SpinAdsFacade.getInstance().showIcon(activity, placementId);
    }

    public static void hideBannerAd(String placementId) {
        SpinAdsFacade.getInstance().releaseAd(placementId);
    }

    public static void showSplashAd(Activity activity, String placementId, int gravity, int posX, int posY, int adWidth) {
        SpinAdsFacade.getInstance().showPlaceholderAd(activity, placementId, gravity, posX, posY, adWidth);
    }

    public static void setSpinListener(AdCallback listener) {
        SpinAdsFacade.getInstance().setCallback(listener);
    }

    public static void pauseSpin(String test_device_id) {
        SpinAdsFacade.getInstance().setUserId(test_device_id);
    }

    public static void cashCatHideIconAd(String placementId) {
        SpinAdsFacade.getInstance().cashCatHideIconAd(placementId);
    }

    public static void showNativeAd(Activity activity, String placementId, int gravity, int posX, int posY, int adWidth) {
        SpinAdsFacade.getInstance().showCashCatAd(activity, placementId, gravity, posX, posY, adWidth);
    }

    public static void mediationLoadIconAd(String placementId) {
        SpinAdsFacade.getInstance().mediationLoadIconAd(placementId);
    }

    public static void mediationHideIconAd(String placementId) {
        SpinAdsFacade.getInstance().mediationHideIconAd(placementId);
    }

    public static void showFloatIcon(Activity activity, String placementId, int gravity, int posX, int posY, int margin) {
        SpinAdsFacade.getInstance().mediationShowAd(activity, placementId, gravity, posX, posY, margin);
    }

}
