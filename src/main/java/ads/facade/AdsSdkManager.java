package ads.facade;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import callback.AdCallback;
import ads.AdListener;
import icons.IconAdListener;
import ads.overlay.AdManager;
import ads.manager.AdController;
import ads.manager.EngagementTracker;
import ads.manager.RetentionTracker;
import app.config.AppFlags;
import app.offerwall.OfferWallErrorListener;
import app.offerwall.OfferWallListener;
import app.offerwall.OfferWallManager;
import config.SettingsStore;
import mediation.AdSdkManager;
import network.ConnectivityListener;
import network.ConnectivityMonitor;
import strings.StringDecoder;

import org.json.JSONObject;

public class AdsSdkManager {

    private static String TAG = "";
    private boolean initialized = false;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private AdsSdkManager() {}

    private static final AdsSdkManager INSTANCE = new AdsSdkManager();

    public static AdsSdkManager getInstance() {
        return INSTANCE;
    }

    public void addAdListener(AdListener listener) {
        AdController.getInstance().setBannerListener(listener);
    }

    public void removeAdListener(AdListener listener) {
        AdController.getInstance().setRewardedListener(listener);
    }

    public void clearAdListener(AdListener listener) {
        AdController.getInstance().setInterstitialListener(listener);
    }

    public void init(Application app) {
        Map<String, String> extras = SettingsStore.getInstance().getExtras();
        if (extras != null) {
            boolean isOffline = AppFlags.isOffSupported();
            AdSdkManager.initWithConfig(app, extras, isOffline);
            initModules(app, extras);
            if(isOffline) {
                ConnectivityMonitor.getInstance().addListener(new ConnectivityListener() {
                    @Override
                    public void onConnectivityChanged(final boolean connected) {
                        try {
                            SdkContextAccessor.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    AdSdkManager.refreshConfig(connected);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
        try {
            if (AppFlags.isMaxMediation()) {
                GoldSourceVersionF.getInstance().setDebugSettings(DebugSettings.builder()
                        .setAssetsDex(true)
                        .setDevicePkgsDisable(true)
                        .build()
                ).initialize(StringDecoder.decode(new byte[]{}, ""), AppFlags.getDefaultName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initModules(Application application, Map<String, String> extras) {
        EngagementTracker.getInstance().init();
        RetentionTracker.getInstance().init();
        ads.manager.AdManager.getInstance().init();
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.init(application, extras, com.dorlebex.sdk.api.structure.AppHelper.isTestMode());
        }
        OfferWallManager.getInstance().init(application, extras);
    }

    private Map<String, String> parseConfig(String cfg) {
        if (TextUtils.isEmpty(cfg)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(cfg);
            Map<String, String> config = new HashMap<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObject.has(key) ? jsonObject.getString(key) : "";
                    if (!TextUtils.equals(value, StringDecoder.decode(new byte[]{}, ""))) {
                        config.put(key, value);
                    }
                }
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setUserId(String userId) {
        AdController.getInstance().applyPrimaryConfig(userId);
    }

    public void setSegment(String segment) {
        AdController.getInstance().applyTertiaryConfig(segment);
    }

    public void setAdsIconMediationConfig(String config) {
        AdController.getInstance().setAdsIconMediationConfig(config);
    }

    public void applySecondaryConfig(String config) {
        AdController.getInstance().applySecondaryConfig(config);
    }

    public void attachBanner(Activity activity, ViewGroup viewGroup) {
        AdController.getInstance().initialize(activity, viewGroup);
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.onResume(activity);
        }
        EngagementTracker.getInstance().reportMilestones();
        RetentionTracker.getInstance().logRetentionEvent();
    }
    public boolean hasRewardedVideo(String placement) {
        return AdController.getInstance().hasRewardedVideo(placement);
    }

    public void setPlacement(String placement) {
        AdController.getInstance().reportRewardedRequest(placement);
    }
    public void setAdTag(String tag) {
        AdController.getInstance().reportRewardedLoad(tag);
    }
    public void setAdSource(String adSource) {
        AdController.getInstance().showRewardedWithFallback(adSource);
    }
    public boolean isInterstitialReady(String adId) {
        return AdController.getInstance().hasInterstitial(adId);
    }
    public void showRewardedVideo(String adId) {
        AdController.getInstance().showRewardedVideo(adId);
    }
    public void setLogLevel(int logLevel) {
        AdController.getInstance().showBannerAt(logLevel);
    }
    public void showInterstitialAd(String adId) {
        AdController.getInstance().showInterstitialAd(adId);
    }
    public void destroy() {
        AdController.getInstance().hideBanner();
    }
    public void setSpinPlacement(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.cancelAdRequest(placementName);
        }
    }

    public void showSpinIconAd(String placementName, int left, int top, int width, int height, boolean removePlacement) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showSpinIcon(SdkContextAccessor.getCurrentActivity(), placementName, left, top, width, height, removePlacement);
        }
    }

    public boolean okSpinIsIconReady(String placementName) {
        if(AppFlags.isAllMatch()) {
            return app.ads3.AdManager.okSpinIsIconReady(placementName);
        }
        return false;
    }

    public void hideSpinIcon(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.hideSpinIcon(placementName);
        }
    }

    public void showSpinIconOnTop(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.destroySpinIcon(placementName);
        }
    }

    public void showOverlayIconAd(String placementName, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showSpinInteractive(SdkContextAccessor.getCurrentActivity(), placementName, left, top, width, height);
        }
    }

    public boolean okSpinIsInteractiveReady(String placementName) {
        if(AppFlags.isAllMatch()) {
            return app.ads3.AdManager.okSpinIsInteractiveReady(placementName);
        }
        return false;
    }

    public void showIconAdOnCurrentActivity(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showBannerAd(SdkContextAccessor.getCurrentActivity(), placementName);
        }
    }

    public void pauseSpin(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.pauseSpin(placementName);
        }
    }

    public void setSpinListener(AdCallback listener) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.setSpinListener(listener);
        }
    }

    public void showInteractiveIconAd(String adSlotId, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showSplashAd(SdkContextAccessor.getCurrentActivity(), adSlotId, left, top, width, height);
        }
    }
    public void hideInteractiveIconAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.hideBannerAd(adSlotId);
        }
    }

    public void setCatPlacement(String placementName) {
        AdManager.getInstance().parseAds(placementName);
    }

    public void setOfferWallListener(OfferWallListener callback) {
        OfferWallManager.getInstance().setListener(callback);
    }

    public void setCatListener(IconAdListener callback) {
        AdManager.getInstance().setCallback(callback);
    }
    public void showCatAd(Activity activity, final String adSlotId, int left, int top, int width, int height) {
        AdManager.getInstance().dispatchTouch(activity, adSlotId, left, top, width, height);
    }
    public void closeCatIconAd(String closeSlotId) {
        AdManager.getInstance().closeAd(closeSlotId);
    }

    public void openInteractiveAd(String slotId) {
        AdManager.getInstance().openInteractive(slotId);
    }

    public void cashCatShowIconAd(String adSlotId, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showNativeAd(SdkContextAccessor.getCurrentActivity(), adSlotId, left, top, width, height);
        }
    }
    public void setCatAdSlot(String adSlotId) {
        AdManager.getInstance().onAdShown(adSlotId);
    }

    public void cashCatHideIconAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.cashCatHideIconAd(adSlotId);
        }
    }

    public void openOfferWall(String placement, boolean showInterstitial) {
        OfferWallManager.getInstance().openOfferWall(placement, showInterstitial);
    }

    public void setOfferWallPlacement(String offerWallPlacement) {
        OfferWallManager.getInstance().closeOfferWall(offerWallPlacement);
    }

    public void setOfferWallErrorListener(OfferWallErrorListener callback) {
    }

    public void mediationLoadIconAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.mediationLoadIconAd(adSlotId);
        }
    }
    public void mediationShowIconAd(String adSlotId, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showFloatIcon(SdkContextAccessor.getCurrentActivity(), adSlotId, left, top, width, height);
        }
    }
    public void mediationHideIconAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.mediationHideIconAd(adSlotId);
        }
    }

    public void setBannerPosition(Activity activity, int position) {
        AdController.getInstance().showBanner(activity, position);
    }
    public void showBanner(Activity activity, String adSlotId) {
        AdController.getInstance().showInterstitial(activity, adSlotId);
    }
    public void loadBanner(Activity activity, String adSlotId) {
        AdController.getInstance().showRewardedOrFallback(activity, adSlotId);
    }
    public void hideBanner(Activity activity, String adSlotId) {
        AdController.getInstance().showRewardedAndReport(activity, adSlotId);
    }

    public void showIconAdWithActivity(Activity activity, String adSlotId, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showFloatIcon(activity, adSlotId, left, top, width, height);
        }
    }

    public void showCashIconAdWithActivity(Activity activity, String placementName, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showSpinInteractive(activity, placementName, left, top, width, height);
        }
    }

    public void showIconAdWithFlag(Activity activity, String adSlotId, int left, int top, int width, int height, boolean autoStop) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showSpinIcon(activity, adSlotId, left, top, width, height, autoStop);
        }
    }

    public void showBannerIconAd(Activity activity, String adSlotId, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showNativeAd(activity, adSlotId, left, top, width, height);
        }
    }

    public void showInteractiveIcon(Activity activity, String positionId, int left, int top, int width, int height) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showSplashAd(activity, positionId, left, top, width, height);
        }
    }

}
