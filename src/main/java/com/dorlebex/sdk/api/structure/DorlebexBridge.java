/*
 * Gives a host app one entry point that sets up and drives ad, analytics, attribution, billing and
 * network-option modules. The Application-level init runs once, only on the main process, and
 * prepares settings, the referrer, analytics, attribution and the ad manager. The Activity-level
 * init then attaches the banner and installs adapters that relay ad, offer-wall and billing events
 * to listeners the host supplies through the setter methods. The adapters read those listener
 * fields only when an event arrives, so listeners can be set before or after the Activity init.
 * Successful purchases are turned into revenue reports by the two private tracking methods at the
 * end.
 */
package com.dorlebex.sdk.api.structure;

import ads.ResultCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dorlebex.sdk.api.structure.platforms.BillingEventListener;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import analytics2.Analytics;
import analytics2.Logger;
import analytics2.UserIdentity;
import analytics.AdjustTracker;
import analytics.events.AnalyticsTracker;
import ads.facade.AdsSdkManager;
import ads.manager.EngagementTracker;
import app.billing.AppState;
import app.billing.BillingConstants;
import app.billing.BillingHelper;
import app.billing.BillingListener;
import app.config.AppFlags;
import app.offerwall.OfferWallListener;
import app.referrer.ReferrerTracker;
import app.revenue.RevenueTracker;
import config.SettingsStore;
import app.device.DeviceUtils;
import app.device.RootChecker;
import mediation.AdSdkManager;
import strings.StringDecoder;
import app.device.ActionTimer;
import network.ConnectivityListener;
import network.ConnectivityMonitor;
import ads.AdListener;
import icons.IconAdListener;
import callback.AdCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Eager singleton: the one instance is created when the class loads, and the private constructor
 * blocks any other.
 */
public class DorlebexBridge {
	/**
	 * Instance field rather than a constant, which has no effect here because only one instance
	 * ever exists.
	 */
	private final String TAG = StringDecoder.decode(new byte[]{}, "");
	private static final DorlebexBridge instance = new DorlebexBridge();
	/**
	 * Set only after the main-process check and settings init pass. A call from a secondary
	 * process leaves it false, so every later call there repeats the setApplication and
	 * process-check steps.
	 */
	private boolean isInit = false;
	/**
	 * Captured from the debuggable flag during main-process init and false before that. It gates
	 * the raw config logging in setNetOptConf and setEngineConf.
	 */
	private boolean mIsDebug = false;

	private DorlebexBridge() {}
	
	public static DorlebexBridge getInstance(){
		return instance;
	}
	
	/**
	 * 设置日志打印是否开启
	 *
	 * @param enabled true打印，false不打印
	 */
	public void setVerboseLogging(boolean enabled) {
		Logger.setEnabled(enabled);
	}

	/**
	 * Masks the application flags with FLAG_DEBUGGABLE (bit value 2). A debuggable build has that
	 * bit set, so the AND is non-zero and the method returns true; a release build gives 0 and
	 * false.
	 */
	public boolean isDebug(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public DorlebexBridge init(Application application) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// Delegates to the two-argument init with a decoded string as the options JSON that goes
		// to Analytics.init.
		return init(application, StringDecoder.decode(new byte[]{}, ""));
	}
	
	@Deprecated
	public DorlebexBridge init(Application application, String optionsMapJson) {
		// Once init has finished, repeat calls return here, so the connectivity listener and the
		// trackers are set up only once.
		if (isInit) {
			return this;
		}
		
		// The application is stored before the process check, so secondary processes still get
		// AppHelper's application reference even though they skip all other setup.
		AppHelper.setApplication(application);
		if (!DeviceUtils.isMainProcess(application)) {
			return this;
		}

		mIsDebug = isDebug(application);
		AppHelper.initContext(application);
		// 初始化sdk设置
		SettingsStore.getInstance().init();
		isInit = true;

		Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + SettingsStore.getInstance().getToken());
		Logger.verbose(TAG, SettingsStore.getInstance().getAppId() + StringDecoder.decode(new byte[]{}, "") + SettingsStore.getInstance().getUserAgent() + StringDecoder.decode(new byte[]{}, "") + SettingsStore.getInstance().getExtras());

		// Referrer 初始化放到埋点任务前面
		ReferrerTracker.getInstance().init(application);

		// 初始化埋点事件
		Analytics.init(application, optionsMapJson);
		// Both calls read values from SettingsStore, so they depend on the settings init above.
		ActionTimer.init(application, SettingsStore.getInstance().getUserAgent());
		AdjustTracker.init(application, SettingsStore.getInstance().getAppId());

		AdsSdkManager.getInstance().init(application);

		// 网络优化
		if (AppFlags.isOffSupported()) {
			// The listener reads netOptListener each time the connectivity event fires, so a
			// listener registered later still gets events. With none set, the event is dropped.
			// Both states reach the host through onAdLoaded as one of two decoded strings.
			ConnectivityMonitor.getInstance().addListener(new ConnectivityListener() {
				@Override
				public void onConnectivityChanged(boolean active) {
					if (netOptListener != null) {
						String json = active ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
						netOptListener.onAdLoaded(json);
					}
				}
			});
		}
		
		// These two trackers receive the mediation event stream that the Activity init connects to
		// them.
		AnalyticsTracker.getInstance().init();
		RevenueTracker.getInstance().init();

		return this;
	}
	
	/**
	 * Does not check isInit or the process, and can be called again. Each call registers fresh
	 * adapters. Each try block is separate, so an exception in one group (for example the banner
	 * attach) still lets the later groups install.
	 */
	public DorlebexBridge init(Activity act, ViewGroup contentView) {
		AppHelper.setCurrentActivity(act);
		
		try {
			// Anonymous HashMap subclass whose initializer block puts two decoded key/value pairs
			// before the map is logged as an event.
			HashMap<String, Object> hashMap = new HashMap<String, Object>() {
				{
					put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
					put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
				}
			};
			Analytics.logMapEvent(StringDecoder.decode(new byte[]{}, ""), hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		{
			try {
				AdsSdkManager.getInstance().attachBanner(act, contentView);
				// Every mediation event string goes to both the analytics update and the revenue
				// reporter, in that order.
				AdSdkManager.setEventListener(new ResultCallback() {
					@Override
					public void onResult(String data) {
						AnalyticsTracker.getInstance().handleUpdate(data);
						RevenueTracker.getInstance().reportRevenueJson(data);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Each adapter callback checks its host listener at call time, so a callback that
				// arrives before the host sets a listener is dropped rather than queued.
				AdsSdkManager.getInstance().setRewardedListener(new AdListener() {
					@Override
					public void onAdLoaded(String json) {
						if (videoAdListener != null) {
							videoAdListener.onAdLoaded(json);
						}
					}

					@Override
					public void onAdLoadFailed(String json){
						if (videoAdListener != null){
							videoAdListener.onAdLoadFailed(json);
						}
					}

					@Override
					public void onAdShow(String json) {
						// Recorded on every rewarded show, even when no video listener is set.
						EngagementTracker.getInstance().recordLaunch();
						if (videoAdListener != null) {
							videoAdListener.onAdShow(json);
						}
					}

					@Override
					public void onAdClicked(String json){
						if (videoAdListener != null){
							videoAdListener.onAdClicked(json);
						}
					}

					@Override
					public void onAdRewarded(String json){
						if (videoAdListener != null){
							videoAdListener.onAdRewarded(json);
						}
					}

					@Override
					public void onAdClosed(String json) {
						if (videoAdListener != null) {
							videoAdListener.onAdClosed(json);
						}
					}
				});

				// Same null-checked forwarding as the rewarded adapter, targeting
				// interstitialAdListener.
				AdsSdkManager.getInstance().setInterstitialListener(new AdListener() {
					@Override
					public void onAdLoaded(String json){
						if (interstitialAdListener != null){
							interstitialAdListener.onAdLoaded(json );
						}
					}


					@Override
					public void onAdLoadFailed(String json){
						if (interstitialAdListener != null){
							interstitialAdListener.onAdLoadFailed(json);
						}
					}


					@Override
					public void onAdShow(String json) {
						if (interstitialAdListener != null) {
							interstitialAdListener.onAdShow(json);
						}
					}

					@Override
					public void onAdClicked(String json){
						if (interstitialAdListener != null){
							interstitialAdListener.onAdClicked(json);
						}
					}

					@Override
					public void onAdRewarded(String json){
						if (interstitialAdListener != null){
							interstitialAdListener.onAdRewarded(json);
						}
					}

					@Override
					public void onAdClosed(String json) {
						if (interstitialAdListener != null) {
							interstitialAdListener.onAdClosed(json);
						}
					}
				});

				// Same null-checked forwarding pattern, targeting bannerAdListener.
				AdsSdkManager.getInstance().setBannerListener(new AdListener() {
					@Override
					public void onAdLoaded(String json) {
						if (bannerAdListener != null) {
							bannerAdListener.onAdLoaded(json);
						}
					}

					@Override
					public void onAdLoadFailed(String json){
						if (bannerAdListener != null){
							bannerAdListener.onAdLoadFailed(json);
						}
					}

					@Override
					public void onAdShow(String json) {
						if (bannerAdListener != null) {
							bannerAdListener.onAdShow(json);
						}
					}

					@Override
					public void onAdClicked(String json) {
						if (bannerAdListener != null) {
							bannerAdListener.onAdClicked(json);
						}
					}

					@Override
					public void onAdRewarded(String json){
						if (bannerAdListener != null){
							bannerAdListener.onAdRewarded(json);
						}
					}

					@Override
					public void onAdClosed(String json) {
						if (bannerAdListener != null) {
							bannerAdListener.onAdClosed(json);
						}
					}
				});

				// This adapter forwards only show, click, reward and load, so it never calls
				// iconAdListener's load-failed or closed callbacks.
				AdsSdkManager.getInstance().setCatListener(new IconAdListener() {
					@Override
					public void onAdShow(String json) {
						if (iconAdListener != null) {
							iconAdListener.onAdShow(json);
						}
					}

					@Override
					public void onAdClicked(String json) {
						if (iconAdListener != null){
							iconAdListener.onAdClicked(json);
						}
					}

					@Override
					public void onAdRewarded(String json) {
						if (iconAdListener != null){
							iconAdListener.onAdRewarded(json);
						}
					}

					@Override
					public void onAdLoaded(String json) {
						if (iconAdListener != null) {
							iconAdListener.onAdLoaded(json);
						}
					}
				});

				// The spin reward is the only path in this class that reaches gSpaceAdListener,
				// and it arrives as onAdRewarded.
				AdsSdkManager.getInstance().setSpinListener(new AdCallback() {
					@Override
					public void onRewarded(String json) {
						if (gSpaceAdListener != null) {
							gSpaceAdListener.onAdRewarded(json);
						}
					}
				});

				// Offer-wall events are mapped onto the AdListener shape: opening is reported as
				// onAdShow and closing as onAdRewarded.
				AdsSdkManager.getInstance().setOfferWallListener(new OfferWallListener() {
					@Override
					public void onOfferWallOpened(String interstitial) {
						if (offerWallCallBackListener != null) {
							offerWallCallBackListener.onAdShow(interstitial);
						}
					}

					@Override
					public void onOfferWallClosed(String interstitial) {
						if (offerWallCallBackListener != null) {
							offerWallCallBackListener.onAdRewarded(interstitial);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Four callbacks are forwarded to the host's billing listener. onPurchaseResult is
				// handled here and not forwarded.
				BillingHelper.init(act, new BillingListener() {
					@Override
					public void onServiceError(int responseCode) {
						if (billingListener != null) {
							billingListener.onServiceError(responseCode);
						}
					}

					@Override
					public void onPurchaseJson(String json) {
						if (billingListener != null) {
							billingListener.onPurchaseJson(json);
						}
					}

					@Override
					public void onAllPurchasesRestored() {
						if (billingListener != null) {
							billingListener.onAllPurchasesRestored();
						}
					}

					@Override
					public void onPurchaseData(String currency, String purchaseData) {
						if (billingListener != null) {
							billingListener.onPurchaseData(currency, purchaseData);
						}
					}

					@Override
					public void onPurchaseResult(BillingResult billingResult, Purchase purchase, String productId) {
						// Only OK results with a non-null purchase are tracked. Any other response
						// code is ignored here.
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							if (purchase == null) {
								return;
							}

							try {
								// The first SKU is used as the product id for price lookups. An
								// empty list leaves the id as an empty string, and both trackers
								// then return early.
								ArrayList<String> allProductIds = purchase.getSkus();
								String gameProductId = "";
								if (allProductIds.size() > 0) {
									gameProductId = allProductIds.get(0);
								}

								// Attribution tracking runs only when the purchase carries a
								// non-empty order id.
								if (!TextUtils.isEmpty(purchase.getOrderId())) {
									trackAdjustEvent(purchase, productId, gameProductId);
								}

								// The second revenue report is skipped whenever
								// AppFlags.isOffMatch() returns true.
								if (!AppFlags.isOffMatch()) {
									trackFacebookEvent(purchase, productId, gameProductId);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return this;
	}

	public String mediationSdk() {
		return AdSdkManager.mediationSdk();
	}

	public DorlebexBridge setAnalyticsDebugMode(boolean debug) {
		Analytics.setDebugMode(debug);
		return this;
	}

	/**
	 * Null until setBannerAdListener is called. Banner events delivered before that are dropped by
	 * the adapter.
	 */
	private AdListener bannerAdListener = null;
	public DorlebexBridge setBannerAdListener(AdListener l) {
		bannerAdListener = l;
		return this;
	}

	private AdListener interstitialAdListener = null;
	public DorlebexBridge setInterstitialAdListener(AdListener l) {
		interstitialAdListener = l;
		return this;
	}

	private AdListener videoAdListener = null;
	public DorlebexBridge setVideoAdListener(AdListener videoAdListener) {
		this.videoAdListener = videoAdListener;
		return this;
	}

	private AdListener iconAdListener = null;
	/**
	 * iconAdListener and gSpaceAdListener are assigned through setIconAdListener and
	 * setGSpaceListener further down.
	 */
	private AdListener gSpaceAdListener = null;
	private BillingEventListener billingListener = null;
	public DorlebexBridge setBillingListener(BillingEventListener l) {
		billingListener = l;
		return this;
	}

	private AdListener offerWallCallBackListener = null;
	/**
	 * Read by the connectivity listener registered in the Application init, and set through
	 * setNetOptListener.
	 */
	private AdListener netOptListener = null;

	public boolean hasRewardedVideo(String adPlacement) {
		return AdsSdkManager.getInstance().hasRewardedVideo(adPlacement);
	}
	
	public void reportAdExposure(String adContent) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// Forwarded to reportRewardedLoad.
		AdsSdkManager.getInstance().reportRewardedLoad(adContent);
	}

	/**
	 * @return true 找到视频广告 false 未找到视频广告
     */
	public boolean showRewardedVideoIfReady(final String placement) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

		// The request is reported whether or not an ad is available.
		AdsSdkManager.getInstance().reportRewardedRequest(placement);
		boolean ret = AdsSdkManager.getInstance().hasRewardedVideo(placement);
		if (ret) {
			// Availability is checked synchronously, while the show is posted to the AppHelper
			// handler and runs later. The returned flag therefore reflects the state at check
			// time.
			AppHelper.getHandler().post(new Runnable() {
				@Override
				public void run() {
					AdsSdkManager.getInstance().showRewardedWithFallback(placement);
				}
			});
		}
		return ret;
	}

	public void showRewardedVideo(String adContent) {
		// Unlike showRewardedVideoIfReady, this does not check readiness or report a request
		// first.
		AdsSdkManager.getInstance().showRewardedVideo(adContent);
	}

	public boolean isInterstitialLoaded(String adContent) {
		return AdsSdkManager.getInstance().isInterstitialReady(adContent);
	}

	public void showInterstitialAd(String adContent) {
		AdsSdkManager.getInstance().showInterstitialAd(adContent);
	}

	public void showBannerAd(int position) {
		AdsSdkManager.getInstance().showBannerAt(position);
	}

	public void destroyBannerAd() {
		AdsSdkManager.getInstance().hideBanner();
	}

	public boolean isBillingTestPackName(Context context) {
		return BillingConstants.isBillingTestPackName(context);
	}

	public void trackEventByKey(String key) {
		AdjustTracker.trackSimpleEventLogged(key);
	}

	public void setTrackKeyDictionary(Map<String, String> dictionary) {
		AdjustTracker.setGlobalParams(dictionary);
	}

	public void onLoginSucceeded(String baseUrl, String ossUrl) {
		Analytics.setServerUrls(baseUrl, ossUrl);
		// Both login overloads that set up analytics also report the install referrer after
		// passing the server details.
		ReferrerTracker.getInstance().reportInstallReferrer();
	}

	public void onLoginSuccess(long uid, String token, String ossUrl) {
		Analytics.onLoginSuccess(uid, token, ossUrl);
		ReferrerTracker.getInstance().reportInstallReferrer();
	}

	public void logEvent(String eventName, int count) {
		Analytics.logEvent(eventName, count);
	}

	public void logValue(String key, String value) {
		Analytics.logValue(key, value);
	}

	public void logStringEvent(String actionType, String sid) {
		Analytics.logStringEvent(actionType, sid);
	}

	public void sendJsonEvent(String actionType, JSONObject json, boolean isFirst) {
		Analytics.sendJsonEvent(actionType, json, isFirst);
	}

	public void logJsonString(String action, String data) {
		Analytics.logJsonString(action, data);
	}

	public void logUserInvite(String userGroup, String adContent) {
		Analytics.logUserInvite(userGroup, adContent);
	}

	public void logEffective() {
		Analytics.logEffective();
	}

	public void onStart(Activity act) {
		if (AppFlags.isOffSupported()) {
			// NetOptCtrl receives lifecycle calls only when AppFlags.isOffSupported() is true. The
			// same gate is used in onResume, onDestroy, onActivityResult and the other
			// network-option methods.
			NetOptCtrl.getInstance().onActivityStarted(act);
		}
	}

	public void onResume(Activity act) {
		// Order on resume: action timer, billing, attribution, mediation, then network options.
		// onPause pauses only the timer, attribution and mediation, with no billing or
		// network-option step.
		ActionTimer.onResume(act);
		BillingHelper.onResume(act);
		AdjustTracker.onResume();
		AdSdkManager.onResume(act);

		if (AppFlags.isOffSupported()) {
			NetOptCtrl.getInstance().onActivityResumed(act);
		}
	}

	public void onPause(Activity act) {
		ActionTimer.onPause(act);
		AdjustTracker.onPause();
		AdSdkManager.onPause(act);
	}

	public void onDestroy(Activity act) {
		// Billing is released here, while the ad and attribution modules get no destroy call from
		// this method.
		BillingHelper.destroy(act);
		if (AppFlags.isOffSupported()) {
			NetOptCtrl.getInstance().onActivityDestroyed(act);
		}
	}

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		if (AppFlags.isOffSupported()) {
			NetOptCtrl.getInstance().onActivityResult(act, requestCode, resultCode, data);
		}
	}

	public void showMediationDebugger(Activity act) {
		AdSdkManager.showMediationDebugger(act);
	}

	public void onLoginSuccess(String accountId) {
		// This overload passes only an account id to billing. Analytics login goes through the
		// other two login methods.
		BillingHelper.onLoginSuccess(accountId);
	}

	public void queryPurchases() {
		BillingHelper.queryPurchases();
	}

	public void queryProductDetails(String[] inAppSkus, String[] subsSkus) {
		// Registers the in-app and subscription id arrays with BillingHelper.
		BillingHelper.addProductIds(inAppSkus, subsSkus);
	}


	public boolean isBillingReady() {
		return BillingHelper.isBillingReady();
	}

	public void launchBillingFlow(String productId) {
		BillingHelper.launch(productId);
	}

	public void launchBillingFlow(String productId, String productType, String signData) {
		// This overload hands the product type and sign data to the helper's UI-thread launch. The
		// single-argument form uses BillingHelper.launch instead.
		BillingHelper.launchOnUiThread(productId, productType, signData);
	}

	public String getProductPrice(String productId) {
		return BillingHelper.getProductPrice(productId);
	}

	public String getOriginalProductPrice(String productId) {
		return BillingHelper.getOriginalProductPrice(productId);
	}

	public double getBillingPriceAmount(String productId) {
		// Converts micros to units with double division, so 1990000 micros becomes 1.99.
		return BillingHelper.getProductPriceMicros(productId) / 1E6;
	}

	public long getBillingPriceAmountMicros(String productId) {
		return BillingHelper.getProductPriceMicros(productId);
	}

	public String getBillingPriceCurrencyCode(String productId) {
		return BillingHelper.getProductDescription(productId);
	}

	public void logAd(String adNetwork, String adUnit, String adFormat, String currency, String valueMicros, double precisionType, String precision, String encryptedCpmInfo, String impressionData, String adMonAdUnitId) {
		// Passes all ten ad-revenue fields unchanged to Analytics.logAd.
		Analytics.logAd(adNetwork, adUnit, adFormat, currency, valueMicros, precisionType, precision, encryptedCpmInfo, impressionData, adMonAdUnitId);
	}

	public void showFenreriaAd(String placement, int width, int height, int x, int y, boolean middleAD) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().showFenreriaAd(placement, width, height, x, y, middleAD);
	}

	public void hideFenreriaAd(String l) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().hideFenreriaAd(l);
	}

	public void loadOkSpinIcon(String l) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().loadOkSpinIcon(l);
	}

	public boolean okSpinIsIconReady(String l) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		return AdsSdkManager.getInstance().okSpinIsIconReady(l);
	}

	public void showOkSpinIcon(String placement, int width, int height, int x, int y) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().showOkSpinIcon(placement, width, height, x, y);
	}

	public void hideOkSpinIcon(String l) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().hideOkSpinIcon(l);
	}

	public boolean okSpinIsInteractiveReady(String l) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		return AdsSdkManager.getInstance().okSpinIsInteractiveReady(l);
	}

	public void openOkSpinInteractive(String l) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().openOkSpinInteractive(l);
	}

	public void setNewAdsConf(String str) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// The three config setters below map in order to the manager's primary, secondary and
		// tertiary config appliers.
		AdsSdkManager.getInstance().applyPrimaryConfig(str);
	}

	public void setInterstitialAdsIconConf(String str) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().applySecondaryConfig(str);
	}

	public void setIconAdsConf(String str) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().applyTertiaryConfig(str);
	}

	public void openFatAd(String placement,int width,int height,int x,int y) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().openFatAd(placement,width,height,x,y);
	}

	public void closeFatAd(String str ) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().closeFatAd(str);
	}

	public DorlebexBridge setIconAdListener(AdListener l) {
		this.iconAdListener=l;
		return this;
	}

	public DorlebexBridge setGSpaceListener(AdListener l){
		gSpaceAdListener = l;
		return this;
	}

	public DorlebexBridge setOfferWallListener(AdListener listener){
		offerWallCallBackListener = listener;
		return this;
	}

	public DorlebexBridge setNetOptListener(AdListener listener) {
		netOptListener = listener;
		return this;
	}

	public String getInstallReferrer() {
		return ReferrerTracker.getInstance().getInstallReferrer();
	}

	/**
	 * 设置网络优化参数配置
	 *
	 * @param noConf 网络优化参数
	 */
	public void setNetOptConf(String noConf, String pkgUrl) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// The raw configuration is logged only for debuggable builds.
		if (mIsDebug) {
			Log.v(TAG, "" + noConf);
		}
		if (AppFlags.isOffSupported()) {
			NetOptCtrl.getInstance().setNetOptConfig(noConf, pkgUrl);
		}
	}

	/**
	 * 设置引擎的下发命令
	 *
	 * @param command 下发的引擎命令
	 */
	public void setEngineConf(String command) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		if (mIsDebug) {
			Log.v(TAG, "" + command);
		}

		// TextUtils.isEmpty is true for both null and "", and both go to saveValueUnchecked with
		// an empty string. Any other command goes through saveValue.
		if (TextUtils.isEmpty(command)) {
			SettingsStore.getInstance().saveValueUnchecked("");
		}else {
			SettingsStore.getInstance().saveValue(command);
		}
	}

	public void sendError(Context context, String action) {
		ActionTimer.reportError(context, action);
	}

	public void reportLtv24h(String str) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// Stores the string as AnalyticsTracker's current event.
		AnalyticsTracker.getInstance().setCurrentEvent(str);
	}

	public void setAdsNbConf(String str) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().applyCatConfig(str);
	}

	public void openIconNbAd(Activity act,String placement,int width,int height,int x,int y) {
		AdsSdkManager.getInstance().showCatAd(act,placement,width,height,x,y);
	}

	public void closeIconNbAd(String str) {
		AdsSdkManager.getInstance().closeCatIconAd(str);
	}

	public void openInteractiveBynb(String str) {
		AdsSdkManager.getInstance().openInteractiveAd(str);
	}

	public void closeInteractiveBynb(String str) {
		AdsSdkManager.getInstance().closeInteractiveAd(str);
	}

	public String getRdType() {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// The value is logged once it has been read from the attribution tracker.
		String rdType = AdjustTracker.getRdType();
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + rdType);
		return rdType;
	}

	public void consumeGSpaceOrder(String str) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
		AdsSdkManager.getInstance().consumeGSpaceOrder(str);
	}

	public void cashCatShowIconAd(final String placement, final int width, final int height, final int x, final int y) {
		AdsSdkManager.getInstance().cashCatShowIconAd(placement, width, height, x, y);
	}

	public void cashCatHideIconAd(final String placement) {
		AdsSdkManager.getInstance().cashCatHideIconAd(placement);
	}

	public void openOfferWall(String placement, boolean isFromKB) {
		AdsSdkManager.getInstance().openOfferWall(placement, isFromKB);
	}

	public String getUID() {
		return UserIdentity.getUid();
	}

	public boolean isNetworkOptionsUsed() {
		// Stays false when the feature flag is off, without asking NetOptCtrl.
		boolean succUsed = false;
		if (AppFlags.isOffSupported()) {
			succUsed = NetOptCtrl.getInstance().isSuccessUsed();
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + succUsed);
		return succUsed;
	}

	public void setNetworkOption(int type) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + type);
		if (AppFlags.isOffSupported()) {
			NetOptCtrl.getInstance().netOptCtrl(type);
		}
	}

	public void mediationLoadIconAd(String placement) {
		AdsSdkManager.getInstance().mediationLoadIconAd(placement);
	}

	public void mediationShowIconAd(String placement, int width, int height, int x, int y) {
		AdsSdkManager.getInstance().mediationShowIconAd(placement, width, height, x, y);
	}

	public void mediationHideIconAd(String placement) {
		AdsSdkManager.getInstance().mediationHideIconAd(placement);
	}

	public void testOnRevenue(double value) {
		// Builds a JSON object with one decoded fixed field plus the given value and hands it to
		// AdSdkManager.reportEvent. Any exception is swallowed.
		try {
			JSONObject json = new JSONObject();
			json.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			json.put(StringDecoder.decode(new byte[]{}, ""), value);
			AdSdkManager.reportEvent(json.toString());
		} catch (Exception ignored) {
		}
	}

	public void setAdsIconMediationConfig(String config) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AdsSdkManager.getInstance().setAdsIconMediationConfig(config);
	}

	public String getDeviceInfo() {

		// Each flag stays an empty string unless its check detects a VPN interface or a proxy, in
		// which case it takes a decoded value.
		String vpnFlag = "";
		if (DeviceUtils.hasVpnInterface()) {
			vpnFlag = StringDecoder.decode(new byte[]{}, "");
		}

		String proxyFlag = "";
		if (DeviceUtils.isProxy()) {
			proxyFlag = StringDecoder.decode(new byte[]{}, "");
		}

		JSONObject paramsJson = new JSONObject();
		try {
			// getRawOffset is in milliseconds and excludes daylight saving. Integer division by
			// 3,600,000 truncates toward zero, so UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30
			// (-12,600,000 ms) gives -3.
			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000));
			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), TimeZone.getDefault().getID());
			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), Build.VERSION.RELEASE);

			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), Build.VERSION.SDK_INT);

			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), DeviceUtils.collapseWhitespace(Build.MANUFACTURER));

			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), DeviceUtils.getLocale(AppHelper.getContext()));
			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), DeviceUtils.collapseWhitespace(Build.MODEL));
			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), DeviceUtils.getNetworkType(AppHelper.getContext()));

			// A JSONArray so that the flags are serialized as a list, not as the array's toString()
			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), new JSONArray(Arrays.asList(vpnFlag, proxyFlag)));
			// Root status is stored as 1 or 0 rather than a boolean.
			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), RootChecker.isDeviceRooted() ? 1 : 0);

			paramsJson.put(StringDecoder.decode(new byte[]{}, ""), DeviceUtils.getScreenSize(AppHelper.getContext()));
		} catch (Exception e) {
			// If any put fails, the fields added so far are kept and the partial JSON is still
			// returned.
			e.printStackTrace();
		}
		return paramsJson.toString();
	}

	/**
	 * Guards run in order: null purchase, empty first SKU, a decoded product id combined with
	 * purchase.gM() returning true, then an empty SKU list. Only after all of them pass is the
	 * value event logged.
	 */
	private void trackFacebookEvent(Purchase purchase, String productId, String gameProductId) {
		if (purchase == null) {
			return;
		}

		if (TextUtils.isEmpty(gameProductId)) {
			return;
		}

		if (StringDecoder.decode(new byte[]{}, "").equals(productId) && purchase.gM()) {
			return;
		}

		if (purchase.getSkus().isEmpty()) {
			return;
		}

		// Uses the same micros-to-units conversion as getBillingPriceAmount, based on the first
		// SKU rather than the productId argument.
		double amount = BillingHelper.getProductPriceMicros(gameProductId) / 1E6;
		String currency = BillingHelper.getProductDescription(gameProductId);
		String orderNo = purchase.getOrderId();

		String extInfo = "";
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			// extInfo becomes a one-element array holding an object with the order number and the
			// number 1. If building it fails, extInfo stays empty and the event is still logged.
			jsonObject.put(StringDecoder.decode(new byte[]{}, ""), orderNo);
			jsonObject.put(StringDecoder.decode(new byte[]{}, ""), 1);
			jsonArray.put(jsonObject);

			extInfo = jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		RevenueTracker.getInstance().logValueEvent(amount, currency, extInfo);
	}

	/**
	 * Shares the null-purchase and empty-SKU guards with trackFacebookEvent. The event token is
	 * one decoded default, swapped for a second decoded value when productId matches a decoded id.
	 */
	private void trackAdjustEvent(Purchase purchase, String productId, String gameProductId) {
		if (purchase == null) {
			return;
		}

		if (TextUtils.isEmpty(gameProductId)) {
			return;
		}

		if (purchase.getSkus().isEmpty()) {
			return;
		}

		String adjustToken = StringDecoder.decode(new byte[]{}, "");
		if (TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, ""))) {
			adjustToken = StringDecoder.decode(new byte[]{}, "");
		}

		double amount = BillingHelper.getProductPriceMicros(gameProductId) / 1E6;
		String currency = BillingHelper.getProductDescription(gameProductId);
		String orderNo = purchase.getOrderId();

		// The two reports are in separate try blocks, so a failure in the attribution call does
		// not stop the action-timer report.
		try {
			AdjustTracker.trackEventByName(adjustToken, amount, currency, orderNo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Needs AppState.currentActivity to be non-null; otherwise the exception is caught and
			// this report is skipped. The payload joins the formatted price, the currency and the
			// micros amount with decoded separators.
			ActionTimer.trackRevenue(AppState.currentActivity.getApplicationContext(), adjustToken, BillingHelper.getProductPrice(gameProductId) + StringDecoder.decode(new byte[]{}, "") + currency + StringDecoder.decode(new byte[]{}, "") + BillingHelper.getProductPriceMicros(gameProductId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
