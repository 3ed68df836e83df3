/*
 * Routes the app's ad calls to several ad modules through one shared instance. Banner,
 * interstitial and rewarded calls go to AdController. Icon and interactive calls named "Cat" go to
 * ads.overlay.AdManager. Offer-wall calls go to OfferWallManager. Another set of icon, interactive
 * and slot-ad calls goes to app.ads3.AdManager, and only when AppFlags.isAllMatch() is true. init
 * must run first: it reads the stored extras, passes them to the mediation layer and to each
 * module, and, when AppFlags.isOffSupported() is true, registers a connectivity listener that
 * posts config refreshes. Listeners and configs are kept by the modules this class calls.
 */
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

    /**
     * Log tag used by init when no extras exist. The static block below sets it, and static
     * initializers run in textual order, so TAG is set before INSTANCE is created and before any
     * method can log.
     */
    private static String TAG = "";
    private boolean initialized = false;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private AdsSdkManager() {}

    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
     * Every method acts on module singletons, so each call has the same effect whichever caller
     * makes it.
     */
    private static final AdsSdkManager INSTANCE = new AdsSdkManager();

    public static AdsSdkManager getInstance() {
        return INSTANCE;
    }

    public void setBannerListener(AdListener listener) {
        AdController.getInstance().setBannerListener(listener);
    }

    public void setRewardedListener(AdListener listener) {
        AdController.getInstance().setRewardedListener(listener);
    }

    public void setInterstitialListener(AdListener listener) {
        AdController.getInstance().setInterstitialListener(listener);
    }

    /**
     * When SettingsStore returns a null extras map, no mediation or module setup happens and only
     * an error is logged. The max-mediation block at the end runs in both cases.
     */
    public void init(Application app) {
        Map<String, String> extras = SettingsStore.getInstance().getExtras();
        if (extras != null) {
            // Read once, so mediation init and the listener registration below see the same flag
            // value.
            boolean netOptSupported = AppFlags.isOffSupported();
            AdSdkManager.initWithConfig(app, extras, netOptSupported);
            initModules(app, extras);
            if(netOptSupported) {
                // The listener is registered only after initWithConfig and initModules have
                // returned, so a connectivity change cannot trigger refreshConfig before mediation
                // has been set up.
                ConnectivityMonitor.getInstance().addListener(new ConnectivityListener() {
                    @Override
                    public void onConnectivityChanged(final boolean connected) {
                        try {
                            // The refresh is posted to the handler from SdkContextAccessor instead
                            // of running on the callback's thread. The catch keeps a failure in
                            // getHandler or post from throwing back into ConnectivityMonitor.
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
            // Logs under TAG and skips initModules, so the trackers, offer wall and gated module
            // stay uninitialized.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
        // Runs whether or not extras were found. Any exception during this setup is printed and
        // swallowed, so init still returns normally.
        try {
            if (AppFlags.isMaxMediation()) {
                // Runs only under max mediation. The debug settings are applied on the returned
                // instance before initialize is called, with a decoded string and
                // AppFlags.getDefaultName().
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

    /**
     * Initializes the engagement tracker, the retention tracker and ads.manager.AdManager in that
     * order. Next comes the gated app.ads3 module, which also gets the current test-mode flag, and
     * last the offer wall. The same extras map is passed to each module that takes it.
     */
    private void initModules(Application application, Map<String, String> extras) {
        EngagementTracker.getInstance().init();
        RetentionTracker.getInstance().init();
        ads.manager.AdManager.getInstance().init();
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.init(application, extras, com.dorlebex.sdk.api.structure.AppHelper.isTestMode());
        }
        OfferWallManager.getInstance().init(application, extras);
    }

    /**
     * Turns a flat JSON object string into a key/value map. Empty input returns null, and
     * malformed JSON prints the exception and returns null. Entries with an empty key are skipped,
     * and any value equal to the decoded comparison string is dropped. The map is filled in the
     * order the iterator yields the keys.
     */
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

    /**
     * This setter and the other apply/set config methods forward the raw string as received; the
     * facade does not parse it.
     */
    public void applyPrimaryConfig(String config) {
        AdController.getInstance().applyPrimaryConfig(config);
    }

    public void applyTertiaryConfig(String config) {
        AdController.getInstance().applyTertiaryConfig(config);
    }

    public void setAdsIconMediationConfig(String config) {
        AdController.getInstance().setAdsIconMediationConfig(config);
    }

    public void applySecondaryConfig(String config) {
        AdController.getInstance().applySecondaryConfig(config);
    }

    /**
     * Binds AdController to the activity and container, resumes the gated module, and triggers the
     * engagement and retention reports. Each call therefore repeats those reports as well as the
     * binding.
     */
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

    public void reportRewardedRequest(String placement) {
        AdController.getInstance().reportRewardedRequest(placement);
    }
    public void reportRewardedLoad(String tag) {
        AdController.getInstance().reportRewardedLoad(tag);
    }
    public void showRewardedWithFallback(String placement) {
        AdController.getInstance().showRewardedWithFallback(placement);
    }
    /**
     * Named differently from its delegate: the answer comes from AdController.hasInterstitial.
     */
    public boolean isInterstitialReady(String adId) {
        return AdController.getInstance().hasInterstitial(adId);
    }
    public void showRewardedVideo(String adId) {
        AdController.getInstance().showRewardedVideo(adId);
    }
    public void showBannerAt(int position) {
        AdController.getInstance().showBannerAt(position);
    }
    public void showInterstitialAd(String adId) {
        AdController.getInstance().showInterstitialAd(adId);
    }
    public void hideBanner() {
        AdController.getInstance().hideBanner();
    }
    /**
     * Every app.ads3 call here and further down is skipped unless AppFlags.isAllMatch() is true.
     * The boolean queries then return false.
     */
    public void hideFenreriaAd(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.hideFenreriaAd(placementName);
        }
    }

    /**
     * Draws on the activity from SdkContextAccessor.getCurrentActivity(). The overload further
     * down that takes an Activity passes the caller's activity instead.
     */
    public void showFenreriaAd(String placementName, int width, int height, int x, int y, boolean removePlacement) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showFenreriaAd(SdkContextAccessor.getCurrentActivity(), placementName, width, height, x, y, removePlacement);
        }
    }

    public boolean okSpinIsIconReady(String placementName) {
        if(AppFlags.isAllMatch()) {
            return app.ads3.AdManager.okSpinIsIconReady(placementName);
        }
        return false;
    }

    public void loadOkSpinIcon(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.loadOkSpinIcon(placementName);
        }
    }

    public void hideOkSpinIcon(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.hideOkSpinIcon(placementName);
        }
    }

    public void showOkSpinIcon(String placementName, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showOkSpinIcon(SdkContextAccessor.getCurrentActivity(), placementName, width, height, x, y);
        }
    }

    public boolean okSpinIsInteractiveReady(String placementName) {
        if(AppFlags.isAllMatch()) {
            return app.ads3.AdManager.okSpinIsInteractiveReady(placementName);
        }
        return false;
    }

    public void openOkSpinInteractive(String placementName) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.openOkSpinInteractive(SdkContextAccessor.getCurrentActivity(), placementName);
        }
    }

    /**
     * Forwards under another name: consuming an order calls notifyGSpacePayout with the same id.
     */
    public void consumeGSpaceOrder(String orderId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.notifyGSpacePayout(orderId);
        }
    }

    public void setSpinListener(AdCallback listener) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.setSpinListener(listener);
        }
    }

    public void openFatAd(String adSlotId, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.openFatAd(SdkContextAccessor.getCurrentActivity(), adSlotId, width, height, x, y);
        }
    }
    public void closeFatAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.closeFatAd(adSlotId);
        }
    }

    /**
     * AdManager here is the imported ads.overlay.AdManager. It is a different class from
     * ads.manager.AdManager used in initModules and from the gated app.ads3.AdManager.
     */
    public void applyCatConfig(String config) {
        AdManager.getInstance().parseAds(config);
    }

    public void setOfferWallListener(OfferWallListener callback) {
        OfferWallManager.getInstance().setListener(callback);
    }

    public void setCatListener(IconAdListener callback) {
        AdManager.getInstance().setCallback(callback);
    }
    public void showCatAd(Activity activity, final String adSlotId, int width, int height, int x, int y) {
        AdManager.getInstance().showBanner(activity, adSlotId, width, height, x, y);
    }
    public void closeCatIconAd(String closeSlotId) {
        AdManager.getInstance().closeAd(closeSlotId);
    }

    public void openInteractiveAd(String slotId) {
        AdManager.getInstance().openInteractive(slotId);
    }

    /**
     * Unlike the neighbouring Cat methods, which go to ads.overlay.AdManager, the cashCat icon
     * calls go to the gated app.ads3 module.
     */
    public void cashCatShowIconAd(String adSlotId, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.cashCatShowIconAd(SdkContextAccessor.getCurrentActivity(), adSlotId, width, height, x, y);
        }
    }
    public void closeInteractiveAd(String adSlotId) {
        AdManager.getInstance().hideInteractive(adSlotId);
    }

    public void cashCatHideIconAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.cashCatHideIconAd(adSlotId);
        }
    }

    public void openOfferWall(String placement, boolean showInterstitial) {
        OfferWallManager.getInstance().openOfferWall(placement, showInterstitial);
    }

    public void closeOfferWall(String offerWallPlacement) {
        OfferWallManager.getInstance().closeOfferWall(offerWallPlacement);
    }

    public void setOfferWallErrorListener(OfferWallErrorListener callback) {
    }

    public void mediationLoadIconAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.mediationLoadIconAd(adSlotId);
        }
    }
    public void mediationShowIconAd(String adSlotId, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.mediationShowIconAd(SdkContextAccessor.getCurrentActivity(), adSlotId, width, height, x, y);
        }
    }
    public void mediationHideIconAd(String adSlotId) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.mediationHideIconAd(adSlotId);
        }
    }

    /**
     * These four pass the caller's activity on to AdController, unlike attachBanner, which binds
     * an activity together with a container.
     */
    public void showBanner(Activity activity, int position) {
        AdController.getInstance().showBanner(activity, position);
    }
    public void showInterstitial(Activity activity, String adSlotId) {
        AdController.getInstance().showInterstitial(activity, adSlotId);
    }
    public void showRewardedOrFallback(Activity activity, String adSlotId) {
        AdController.getInstance().showRewardedOrFallback(activity, adSlotId);
    }
    public void showRewardedAndReport(Activity activity, String adSlotId) {
        AdController.getInstance().showRewardedAndReport(activity, adSlotId);
    }

    /**
     * Same as the earlier overload, except that the caller supplies the activity instead of
     * getCurrentActivity().
     */
    public void mediationShowIconAd(Activity activity, String adSlotId, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.mediationShowIconAd(activity, adSlotId, width, height, x, y);
        }
    }

    public void showOkSpinIcon(Activity activity, String placementName, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showOkSpinIcon(activity, placementName, width, height, x, y);
        }
    }

    public void showFenreriaAd(Activity activity, String adSlotId, int width, int height, int x, int y, boolean autoStop) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.showFenreriaAd(activity, adSlotId, width, height, x, y, autoStop);
        }
    }

    public void cashCatShowIconAd(Activity activity, String adSlotId, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.cashCatShowIconAd(activity, adSlotId, width, height, x, y);
        }
    }

    public void openFatAd(Activity activity, String positionId, int width, int height, int x, int y) {
        if(AppFlags.isAllMatch()) {
            app.ads3.AdManager.openFatAd(activity, positionId, width, height, x, y);
        }
    }

}
