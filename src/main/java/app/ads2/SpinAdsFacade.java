/*
 * Acts as a single entry point for several ad sources: SpinManager placements, FenreriaManager
 * interactive ads, MediationAdManager networks and the floating icon of app.ads4.AdManager.
 * loadAds builds two gating objects from config entries. The interactive one decides whether
 * showSpinIcon and openSpinInteractive go ahead, and is notified when a Spin interactive placement
 * opens. init must run before Spin events reach this class, and it forwards only rewards and
 * interactive opens. Most other methods pass their arguments straight to the matching manager.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.AdCallback;

import app.ads.NativeAd;
import app.ads.NativeAdWrapper;
import app.fenreria.FenreriaManager;
import app.ads4.AdManager;
import app.core.AppContext;
import strings.StringDecoder;
import app.spin.SpinCallback;
import app.spin.SpinManager;

public class SpinAdsFacade {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SpinAdsFacade instance = new SpinAdsFacade();
    private NativeAdWrapper iconAd = null;
    /**
     * Null until loadAds sees a matching entry. While null, the Spin show and open calls are not
     * blocked.
     */
    private NativeAd interactiveAd = null;
    /**
     * Receives the raw reward JSON from Spin. Nothing is delivered while it is null.
     */
    private AdCallback callback = null;

    public static SpinAdsFacade getInstance() {
        return instance;
    }

    private boolean isTestMode() {
        return AppContext.isTestMode();
    }

    public void init() {
        // Replaces whatever listener SpinManager had. Apart from rewards and interactive opens,
        // every event is received and ignored here.
        SpinManager.getInstance().setListener(new SpinCallback() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailed(com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onGSpaceRewards(String rewardsJson) {
                if (SpinAdsFacade.this.callback != null) {
                    SpinAdsFacade.this.callback.onRewarded(rewardsJson);
                }
            }

            @Override
            public void onOfferWallOpen(String placementName) {

            }

            @Override
            public void onOfferWallClose(String placementName) {

            }

            @Override
            public void onOfferWallOpenFailed(String placementName, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onInteractiveOpen(String placementName) {
                if (interactiveAd != null) {
                    // Lets the limit object record that the interactive placement was actually
                    // shown.
                    interactiveAd.onShown();
                }
            }

            @Override
            public void onInteractiveClose(String placementName) {

            }

            @Override
            public void onInteractiveOpenFailed(String placementName, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onIconReady(String placementName) {

            }

            @Override
            public void onIconLoadFailed(String placementName, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onIconShowFailed(String placementName, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onIconClick(String placementName) {

            }
        });
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void notifyGSpacePayout(String orderId) {
        SpinManager.getInstance().notifyPayout(orderId);
    }

    /**
     * Unlike AdManager.loadItems, this never clears earlier objects. An entry creates or replaces
     * one of the two objects, and entries with other keys leave them as they were.
     */
    public void loadAds(JSONArray array) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);

                // key
                String key = StringDecoder.decode(new byte[]{}, "");
                // limit
                int limit = -1;
                // interval
                int loopCount = -1;

                // A single try covers all three fields. A null entry or a failure while reading
                // the key leaves limit and loopCount at -1.
                try {
                    Object obj = item.opt(StringDecoder.decode(new byte[]{}, ""));
                    if (obj != null) {
                        key = obj.toString();
                    }
                    obj = item.opt(StringDecoder.decode(new byte[]{}, ""));
                    if (obj != null) {
                        String llimit = obj.toString();
                        try {
                            // Parsed as a double and truncated, so "2.8" gives 2. A value that
                            // cannot be parsed leaves -1.
                            limit = (int) Double.parseDouble(llimit);
                        } catch (Exception e) {}
                    }
                    obj = item.opt(StringDecoder.decode(new byte[]{}, ""));
                    if (obj != null) {
                        String iinterval = obj.toString();
                        try {
                            loopCount = (int) Double.parseDouble(iinterval);
                        } catch (Exception e) {}
                    }

                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + limit + StringDecoder.decode(new byte[]{}, "") + loopCount);
                } catch (Exception e) {}

                if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                    interactiveAd = new NativeAd(AppContext.getApplication(), key);
                    interactiveAd.setAdLimit(limit);
                    interactiveAd.setAdLoopCount(loopCount);
                } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                    iconAd = new NativeAdWrapper(AppContext.getApplication(), key);
                    iconAd.setAdLimit(limit);
                    iconAd.setAdLoopCount(loopCount);
                }
            }
        }

        // test mode
        if (isTestMode()) {
            if (interactiveAd != null) {
                interactiveAd.resetCounters();
            }
            if (iconAd != null) {
                iconAd.resetCounters();
            }
        }
    }

    public void showFenreriaAd(final Activity activity, final String pos, final int width, final int height, int x, int y, boolean fixed) {
        // The last argument is always false here. The remaining arguments are passed through
        // unchanged.
        FenreriaManager.getInstance().showInteractiveAd(activity, pos, width, height, x, y, fixed, false);
    }

    public void loadMediationConfig(JSONArray array) {
        MediationAdManager.getInstance().loadNetworks(array);
    }

    public void loadSpinIcon(String placementName) {
        SpinManager.getInstance().loadIcon(placementName);
    }

    public void hideFenreriaAd(String pos) {
        FenreriaManager.getInstance().hideAd(pos);
    }

    public boolean okSpinIsIconReady(String placementName) {
        return SpinManager.getInstance().isIconReady(placementName);
    }

    public void hideSpinIcon(String placementName) {
        SpinManager.getInstance().removeIcon(placementName);
    }

    public boolean okSpinIsInteractiveReady(String placementName) {
        return SpinManager.getInstance().isInteractiveReady(placementName);
    }

    public void showSpinIcon(Activity activity, String placementName, int width, int height, int x, int y) {
        // Gated by interactiveAd's availability, not iconAd's.
        if (interactiveAd != null && !interactiveAd.isAvailable()) {
            return;
        }
        SpinManager.getInstance().showIcon(activity, placementName, width, height, x, y, false);
    }

    public void openSpinInteractive(final Activity activity, final String pos) {
        // Returns without doing anything when a configured interactive object reports it is not
        // available.
        if (interactiveAd != null && !interactiveAd.isAvailable()) {
            return;
        }
        SpinManager.getInstance().openPlacement(activity, pos);
    }

    public void showCashCatAd(Activity act, String pos, int width, int height, int x, int y) {
        // Goes to app.ads4.AdManager, a different class from the rewarded AdManager in this
        // package, and always passes false for the last argument.
        AdManager.getInstance().showFloatIcon(act, pos, width, height, x, y, false);
    }

    public void cashCatHideIconAd(String pos) {
        AdManager.getInstance().hideFloatIcon(pos);
    }

    public void mediationHideIconAd(String pos) {
        MediationAdManager.getInstance().mediationHideIconAd(pos);
    }

    public void mediationShowAd(final Activity activity, final String pos, final int width, final int height, int x, int y) {
        MediationAdManager.getInstance().showAd(activity, pos, width, height, x, y);
    }

    public void mediationLoadIconAd(String pos) {
        MediationAdManager.getInstance().mediationLoadIconAd(pos);
    }

    public void closeFatAd(String pos) {

    }

    public void openFatAd(Activity act, String pos, int width, int height, int x, int y) {

    }
}
