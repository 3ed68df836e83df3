/*
 * Hosts the Unity player as this app's Activity and connects the game to native ads, billing,
 * analytics, web overlay and device queries. onCreate builds the content view, starts launch
 * timers, shows a splash that dismisses itself after ten seconds, and registers this activity with
 * AppState and DorlebexBridgeWrapper. Lifecycle callbacks pause and resume the player from either
 * onStart/onStop or onPause/onResume, depending on whether resizable windows are allowed, and
 * report each state change to the game through UnitySendMessage. The public sccoin_ methods either
 * return a value on the calling thread or post their work to the UI thread with runOnUiThread. The
 * static directorInitSuccess flag gates the static UnitySendMessage helper.
 */
package com.velridex.coinvibe.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

import strings.StringDecoder;
import analytics2.Analytics;
import analytics2.AppInfo;
import app.callback.ResultCallback;
import app.device.ActionTimer;
import app.device.AnalyticsEvents;
import app.core.SharedPrefs;
import app.device.PackageUtils;
import app.device.VibrationUtils;
import app.dorlebex.AppState;
import app.dorlebex.DorlebexBridgeWrapper;
import app.model.StringListBody;
import app.webview.WebViewOverlayManager;
import keystore.crypto.TinkStringCrypter;
import offerwall.OfferwallManager;

import java.util.Locale;
import java.util.Map;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
	/**
	 * Built by initNetWork during onCreate; onDestroy unregisters it only when it is non-null.
	 */
	public BridgeNetworkReceiver networkChangedReceiver;
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so this runs before
		// super.onCreate and before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// Sets the light-status-bar flag on the decor view so status bar icons are drawn in a
			// dark colour.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		super.onCreate(savedInstanceState);
		// Passes the command-line extra through the overridable hook and writes the result back
		// into the launch intent, so the intent holds the adjusted value before the UnityPlayer is
		// constructed.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, "")));
		getIntent().putExtra(StringDecoder.decode(new byte[]{}, ""), cmdLine);
		
		//记录启动页启动时长
		calculateLauncherPage();
		// Registers the activity with AppState before the player exists.
		AppState.setActivity(this);
		receiverPushMessage(getIntent());//接收推送
		initNetWork();
		// This activity is passed both as the context and as the IUnityPlayerLifecycleEvents
		// listener, so onUnityPlayerUnloaded and onUnityPlayerQuitted are called back here.
		mUnityPlayer = new UnityPlayer(this, this);
		// With the web overlay enabled, the player is attached inside a FrameLayout owned by
		// WebViewOverlayManager, and that layout becomes the content view. Otherwise the player
		// view is the content view itself.
		if (AppSettings.webOverlayEnabled){
			FrameLayout frameLayout = new FrameLayout(this);
			WebViewOverlayManager.getInstance().attach(frameLayout,mUnityPlayer);
			setContentView(frameLayout);
		}else{
			setContentView(mUnityPlayer);
		}
		// Gives the player view focus so key and touch input go to it first.
		mUnityPlayer.requestFocus();
		// Restores the last user id from preferences, with "" when none was saved. sccoin_passUID
		// overwrites it later.
		App.UID = SharedPrefs.getString(this, StringDecoder.decode(new byte[]{}, ""),"");

		// 加载启动页
		SplashOverlay.getInstance().show(this, mUnityPlayer);

		// Fallback timer. The splash is dismissed after 10 * 1000 = 10000 ms even if
		// sccoin_closeSplashPage is never called.
		mUnityPlayer.postDelayed(new Runnable() {
			@Override
			public void run() {
				SplashOverlay.getInstance().dismiss();
			}
		}, 10 * 1000);

		statisticsOsArch();
		// From here on, the static UnitySendMessage helper forwards messages instead of dropping
		// them.
		directorInitSuccess = true;
		// Writes 0 to a stored integer each time the activity is created.
		SharedPrefs.putInt(App.instance,StringDecoder.decode(new byte[]{}, ""),0);
		// Ads are attached to this activity and player before Unity is enabled in the wrapper.
		DorlebexBridgeWrapper.getInstance().attachAds(this, mUnityPlayer);
		DorlebexBridgeWrapper.getInstance().enableUnity();
	}

	@Override
	public void onUnityPlayerUnloaded() {
		// When the player unloads, the task is moved to the back and the activity is not finished.
		moveTaskToBack(true);
	}

	@Override
	public void onUnityPlayerQuitted() {

	}

	@Override protected void onNewIntent(Intent intent)
	{
		// setIntent makes later getIntent calls return the new intent. Any exception raised while
		// forwarding it to the player or reading the push extra is swallowed.
		try{
			setIntent(intent);
			mUnityPlayer.newIntent(intent);
			receiverPushMessage(intent);
		}catch (Exception e){
		}
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		try{
			// The game is told about the destroy state before mUnityPlayer.destroy runs. All steps
			// share one try block, so if an earlier step throws, the later ones are skipped. For
			// example, if destroy throws, the receiver is not unregistered and the wrapper's
			// onDestroy is not called.
			unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
			mUnityPlayer.destroy();
			super.onDestroy();
			if(networkChangedReceiver != null){
				unregisterReceiver(networkChangedReceiver);
			}
			DorlebexBridgeWrapper.getInstance().onDestroy(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	// If the activity is in multi window mode or resizing the activity is allowed we will use
	// onStart/onStop (the visibility callbacks) to determine when to pause/resume.
	// Otherwise it will be done in onPause/onResume.
	@Override protected void onStop()
	{
		super.onStop();
		// When resizable windows are not allowed, pausing is left to onPause and this method does
		// nothing beyond super.
		if (!MultiWindowSupport.getAllowResizableWindow(this))
			return;
		mUnityPlayer.pause();
		unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
	}

	@Override protected void onStart()
	{
		super.onStart();
		// Mirrors onStop. With resizable windows, the player resumes here, the game is notified
		// and the wrapper's onStart runs. Otherwise everything waits for onResume.
		if (!MultiWindowSupport.getAllowResizableWindow(this))
			return;
		mUnityPlayer.resume();
		unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
		DorlebexBridgeWrapper.getInstance().onStart(this);
	}

	// In general Android you can have multiple windows that have focus
	// but only one activity can actually have focus, so we need to
	// know when we can stop the player
	@Override protected void onPause()
	{
		super.onPause();
		// The lifecycle message is sent on every pause, before the resizable check, so the game
		// hears it in both modes.
		unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
		// With resizable windows, pausing happened (or will happen) in onStop, so the player pause
		// and the wrapper's onPause are skipped here.
		if (MultiWindowSupport.getAllowResizableWindow(this))
			return;
		mUnityPlayer.pause();
		DorlebexBridgeWrapper.getInstance().onPause(this);
	}

	@Override protected void onResume()
	{
		super.onResume();
		// Returns early when resizable windows are allowed and multi-window mode did not just turn
		// on, because onStart already resumed the player. In that case the resume timing, the
		// share check and the wrapper's onResume are skipped as well.
		if (MultiWindowSupport.getAllowResizableWindow(this) &&
				!MultiWindowSupport.isMultiWindowModeChangedToTrue(this))
			return;
		mUnityPlayer.resume();
		unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
		calculateOnResume();
		// A pending share result is sent once as the text of the boolean, for example "true", and
		// then recycled, so later resumes do not send it again.
		if (ShareHelper.isReady()) {
			UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), String.valueOf(ShareHelper.isReady()));
			ShareHelper.recycle();
		}
		DorlebexBridgeWrapper.getInstance().onResume(this);
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded to the player as a low-memory signal.
		// Other trim levels reach only super.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
			mUnityPlayer.lowMemory();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to the player. Other key events go through normal
		// dispatch, which reaches onKeyUp/onKeyDown below, and those also inject into the player.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// The wrapper sees the result before super, so its handling does not depend on what super
		// does.
		DorlebexBridgeWrapper.getInstance().onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Assigned once in onCreate. Every lifecycle and input override dereferences it without a null
	 * check, so they rely on onCreate having run first.
	 */
	protected UnityPlayer mUnityPlayer;

	// Override this in a subclass to tweak the command line arguments passed to the Unity Android Player
	// UnityPlayerActivity calls this from 'onCreate'
	// @param cmdLine the current command line arguments, may be null
	// @return the modified command line string or null
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		// Default hook returns the argument unchanged, including null.
		return cmdLine;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////

	private String TAG = StringDecoder.decode(new byte[]{}, "");//日志TAG

	/**
	 * Builds an architecture label. It starts from one decoded value, is replaced by another when
	 * the device reports any 64-bit ABI on API 21+, and by a third if that check throws. When
	 * Build.MODEL is non-empty it is appended directly (the "" join adds nothing), and the result
	 * is logged through ActionTimer.logValue.
	 */
	private void statisticsOsArch(){
		String Arch =StringDecoder.decode(new byte[]{}, "");
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				if(Build.SUPPORTED_64_BIT_ABIS.length > 0 ){
					Arch = StringDecoder.decode(new byte[]{}, "");
				}
			}
		}catch (Exception e){
			Arch = StringDecoder.decode(new byte[]{}, "");
		}
		String modelType = Arch;
		if(!TextUtils.isEmpty(Build.MODEL)){modelType = Arch + "" + Build.MODEL;}
		ActionTimer.logValue(this, StringDecoder.decode(new byte[]{}, ""), modelType);
	}
	/**
	 * 推送消息接收处理
	 */
	private void receiverPushMessage(Intent intent){
		// The push payload is only logged. A null extra is ignored.
		String message = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
		if(message != null){
			Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+message);
		}
	}

	/**
	 * 注册监听网络状态广播
	 */
	private void initNetWork(){
		// The receiver is constructed with this activity. The AppState callback relays each
		// network result string to the game unchanged.
		networkChangedReceiver = new BridgeNetworkReceiver(this);
		AppState.setNetworkCallback(new ResultCallback() {
			@Override
			public void onResult(String message) {
				UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),message);
			}
		});
	}
	/**
	 * 计算启动页启动到精灵页加载的时间
	 */
	public void calculateLauncherPage(){
		// Always tracks one event and starts one timer. On the first launch it tracks and starts a
		// second pair. sccoin_closeSplashPage later calls ActionTimer.stopTimer.
		ActionTimer.trackEvent(this, StringDecoder.decode(new byte[]{}, ""));
		ActionTimer.startTimer(this, StringDecoder.decode(new byte[]{}, ""));
		if(AppUtils.isFirstLaunch()){
			ActionTimer.trackEvent(this, StringDecoder.decode(new byte[]{}, ""));
			ActionTimer.startTimer(this, StringDecoder.decode(new byte[]{}, ""));
		}
	}

	/**
	 * 计算app从后台切回前台或启动所用时间
	 */
	public void calculateOnResume(){
		// Tracks the launcher variant on every resume that reaches this method, and the launcher
		// source only while AppUtils reports a first launch.
		ActionTimer.trackEvent(this, AnalyticsEvents.launcherVariant);
		if(AppUtils.isFirstLaunch()) {
			ActionTimer.trackEvent(this, AnalyticsEvents.launcherSource);
		}
	}

	/**
	 * Every lifecycle state goes to the same fixed Unity object and method. Only the state
	 * argument differs between callers.
	 */
	public void unityOnLifecycle(String state){
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), state);
	}
	/**
	 * 游戏是否联网
	 */
	public boolean sccoin_canConnected(){
		return PackageUtils.isNetworkAvailable(this);
	}
	/**
	 * 提供错误分析的值
	 */
	public int sccoin_client_code() {
		return AppUtils.getClientCode();
	}

	/**
	 * 查询包名
	 */
	public String sccoin_package(){
		// Starts from a decoded base value and appends a decoded suffix when the wrapper reports a
		// billing test package.
		String pack =StringDecoder.decode(new byte[]{}, "");
		if(DorlebexBridgeWrapper.getInstance().isBillingTestPackName(this)){
			pack +=StringDecoder.decode(new byte[]{}, "");
		}
		return pack;
	}
	/**
	 * 是否日志
	 */
	public boolean sccoin_debug() {
		return DorlebexBridgeWrapper.isDebug(this);
	}
	/**
	 * 语言
	*/
	public String sccoin_lang() {
		return AppUtils.getLocale();
	}
	/**
	 * 版本号
	 */
	public String sccoin_edition() {
		// The version name is read twice, once for the error-level log and once for the return
		// value.
		Log.e(TAG,AppInfo.getVersionName(this));
		return AppInfo.getVersionName(this);
	}

	/**
	 * 手机制造商
	 */
	public String sccoin_dev_fac() {
		return AppUtils.getManufacturer();
	}
	/**
	 * 渠道
	 */
	public String sccoin_channel() {
		return Analytics.getChannel();
	}
	/**
	 * 版本代码
	 */
	public int sccoin_sdk_int() {
		return AppUtils.getSdkVersion();
	}
	/**
	 * 硬件型号
	 */
	public String sccoin_dev_model() {
		return AppUtils.getModel();
	}
	/**
	 * 网络接入方式
	 */
	public String sccoin_network() {
		return AppUtils.getNetworkType();
	}
	/**
	 * 判断是否获取root权限，
	 */
	public boolean sccoin_isRoot() {
		return AppUtils.isRoot();
	}

	/**
	 * 操作系统版本
	 */
	public String sccoin_os_ver() {
		return AppUtils.getOsVersion();
	}
	/**
	 * 是不是使用了代理
	 */
	public boolean sccoin_isProxy(){
		return AppUtils.isProxy();
	}
	/**
	 * 是不是使用了vpn
	 */
	public boolean sccoin_isVPN(){
		return AppUtils.isVpn();
	}
	/**
	 * 唯一设备id
	 */
	public String sccoin_umid() {
		return AppUtils.getDeviceIdentifier();
	}
	/**
	 * 游戏ID
	 */
	public String sccoin_aid(){
		return AppUtils.getSecureId();
	}
	/**
	 * 用户ID
	 */
	public String sccoin_hash(){
		// The signature hash is returned only in the release environment. Every other environment
		// gets "".
		if(AppUtils.isReleaseEnv()){
			return AppUtils.getSignatureHash();
		}
		return "";
	}
	/**
	 * 游戏所在地区
	 */
	public String sccoin_getCountry() {
		return Locale.getDefault().getCountry();
	}
	/**
	 * 是否保存了Fb登录信息
	 */
	public boolean sccoin_hasLoginFrb(){
		return DorlebexBridgeWrapper.getInstance().hasSavedLogin();
	}
	//登录FB
	public void sccoin_loginByFb(){
		// Passes null to loginFacebook, so no callback object is supplied from here.
		DorlebexBridgeWrapper.getInstance().loginFacebook(null);
	}

	/**
	 * Static, so it is shared by every instance and outlives an activity. This class only ever
	 * sets it to true, in onCreate and in sccoin_seceneToInit.
	 */
	public static boolean directorInitSuccess;
	public void sccoin_seceneToInit(){
		directorInitSuccess = true;
	}
	/**
	 * 获取Fb登录信息
	 */
	public String sccoin_getTokenFb(){
		// fetchUserProfile is triggered on every call, before the return. Release builds return
		// the stored preference ("" if absent); other builds return a fixed decoded value.
		DorlebexBridgeWrapper.getInstance().fetchUserProfile();
		if(AppUtils.isReleaseEnv()){
			return SharedPrefs.getString(this, StringDecoder.decode(new byte[]{}, ""),"");
		}
		return StringDecoder.decode(new byte[]{}, "");
	}
	public String sccoin_getAdWords() {
		// Returns the stored value, or "" when nothing is stored. sccoin_clearAdWords overwrites
		// it with "".
		return SharedPrefs.getString(this, StringDecoder.decode(new byte[]{}, ""),"");
	}

	public void sccoin_clearAdWords(){
		SharedPrefs.putString(this, StringDecoder.decode(new byte[]{}, ""),"");
	}
	public String sccoin_imsi(){
		// Always returns an empty string.
		return "";
	}


	/**
	 * 反馈邮箱
	 */
	public void sccoin_feedToUs(String emailto){
		this.runOnUiThread(new Runnable() {
			public void run()
			{
				// Runs on the UI thread. The subject is passed as a resource id, the body as
				// resolved text, and the invite code currently held by App.INVITE_CODE is
				// included.
				AppUtils.sendFeedback(UnityPlayerActivity.this, emailto, R.string.feedback_subject, UnityPlayerActivity.this.getString(R.string.feedback_text), App.INVITE_CODE, "");
			}
		});
	}
	/**
	 * 通知本地推送
	 */
	public void sccoin_clone(String title,String info){
		AppUtils.notifyPush(title,info);
	}
	/**
	 * 分享
	 */
	public void sccoin_gongxiang(String info){
		AppUtils.handleInvite(info);
	}

	public void sccoin_tips(String tip){
		AppUtils.showToast(tip);
	}

	/**
	 * 邀请码
	 */
	public void sccoin_onProfileSignIn(String code){
		// Stores the code globally, where sccoin_feedToUs later reads it.
		App.INVITE_CODE = code;
	}
	/**
	 * 打点
	 */
	public void sccoin_onEvent(String msg) {
		ActionTimer.trackEvent(this, msg);
	}
	/**
	 * 打点
	 */
	public void sccoin_onEventParam(String msg,String param){
		ActionTimer.logValue(this, msg, param);
	}
	/**
	 * 打点
	 */
	public void sccoin_onEvent(String eventName, Map<String, String> map) {
		ActionTimer.logEvent(this, eventName, map);
	}
	/**
	 * 打点
	 */
	public void sccoin_onEventValue(String msg, int value) {
		// Timed-event logging with null parameters and the given integer value.
		ActionTimer.logTimedEvent(this, msg, null, value);
	}
	public void sccoin_firetLevel(String s_levelInfo){
	}
	public void sccoin_finishLevel(String s_levelInfo){
	}
	public void sccoin_failLevel(String s_levelInfo){
	}
	public void sccoin_clickInAppBtn(String packageName){
	}

	public void sccoin_clickSubscribeBtn(String packageName){
	}

	public void sccoin_enterGp(){
		this.runOnUiThread(new Runnable() {
			public void run()
			{
				// Opens this app's own package name. sccoin_rateStar below does the same thing.
				AppUtils.openUrlOrIntent(UnityPlayerActivity.this.getPackageName());
			}
		});
	}
	/**
	 * 下载包
	 */
	public void sccoin_startAppUpdate(String url){
		this.runOnUiThread(new Runnable() {
			public void run()
			{
				// Posted to the UI thread because it starts another screen.
				AppUtils.launchAppOrUrl(url);
			}
		});
	}

	public void sccoin_rateStar(){
		this.runOnUiThread(new Runnable() {
			public void run()
			{
				AppUtils.openUrlOrIntent(UnityPlayerActivity.this.getPackageName());
			}
		});
	}
	/**
	 * 配置广告
	 */
	public void sccoin_setAdConfig(String config){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+config);
	}

	/**
	 * 广告配置
	 */
	public void sccoin_setAdLimitConfig(String config){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+config);

	}
	/**
	 * 配置间隔s
	 */
	public void sccoin_setIntstitlAdInterval(int second){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+second);

	}
	/**
	 * 插页预加载
	 */
	public void sccoin_preLoadInterstitialAd(String placementKey){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {

			}
		});
	}
	/**
	 * 插页是否有缓存
	 */
	public boolean sccoin_loadInterstitialFinish(String placementKey){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+placementKey);
		// Answers synchronously on the caller's thread, unlike sccoin_openInterstitialAd, which
		// shows the ad from the UI thread.
		return DorlebexBridgeWrapper.getInstance().isAdReady(placementKey);
	}

	/**
	 * 插页广告
	 */
	public void sccoin_openInterstitialAd(String placementKey){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+placementKey);
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().showInterstitialAd(placementKey);
			}
		});
	}
	/**
	 * 广告提供商广告是否准备好
	 */
	public boolean sccoin_fadingVideoSucc(String placement){
		return DorlebexBridgeWrapper.getInstance().hasRewardedVideo(placement);
	}
	/**
	 * 上报广告曝光
	 */
	public void sccoin_rdAdExposure(String impressionData){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+impressionData);
		DorlebexBridgeWrapper.getInstance().reportAdExposure(impressionData);
	}
	/**
	 * 奖励广告消耗
	 */
	public boolean sccoin_inputVideoRewardAd(String placement){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+placement);
		// Checks readiness and shows the ad in one synchronous call on the caller's thread, and
		// returns the wrapper's result. sccoin_exhibitVideoAd instead posts an unconditional show
		// to the UI thread.
		return DorlebexBridgeWrapper.getInstance().showRewardedVideoIfReady(placement);
	}
	/**
	 * 播放视频广告
	 */
	public void sccoin_exhibitVideoAd(String placement){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+placement);
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().showRewardedVideo(placement);
			}
		});
	}
	/**
	 * 传入用户ID
	 */
	public void sccoin_passUID(final String uid){
		Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+uid);
        // All of this runs on the UI thread: the uid is set globally, passed to the wrapper and
        // persisted. The offerwall manager is created and initialised on the first call only, and
        // later calls reuse it.
        runOnUiThread(() -> {
            App.UID = uid;
            DorlebexBridgeWrapper.getInstance().onLoginSuccess(uid);
            SharedPrefs.putString(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""), uid);

            if (mOfferWall == null) {
                mOfferWall = new OfferwallManager(UnityPlayerActivity.this);
                mOfferWall.init();
            }
        });
	}

	/**
	 * Stays null until sccoin_passUID runs, so the three offerwall show methods below do nothing
	 * before a user id arrives.
	 */
	private OfferwallManager mOfferWall;
	public void sccoin_fadingFyber(){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Checked on the UI thread, where sccoin_passUID also assigns the field, so both
				// run in order on one thread.
				if(mOfferWall != null){
					Log.d(TAG,StringDecoder.decode(new byte[]{}, ""));
					mOfferWall.showFyber();
				}
			}
		});

	}
	public void sccoin_fadingIronsource(){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(mOfferWall != null){
					Log.d(TAG,StringDecoder.decode(new byte[]{}, ""));
					mOfferWall.showIronSource();
				}
			}
		});
	}

	public void sccoin_fadingTayjor(){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(mOfferWall != null){
					Log.d(UnityPlayerActivity.this.TAG,StringDecoder.decode(new byte[]{}, ""));
					mOfferWall.showTapjoy();
				}
			}
		});
	}

	public void sccoin_exhibitionHengfuAd(){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().showBannerAd();
			}
		});
	}

	public void sccoin_destroyHengfuAd(){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().destroyBannerAd();
			}
		});
	}

	/**
	 * 关闭启动页
	 */
	public void sccoin_closeSplashPage(){
		this.runOnUiThread(new Runnable() {
			public void run() {
				// Stops the launch timer and dismisses the splash. The ten-second fallback set in
				// onCreate also calls dismiss.
				ActionTimer.stopTimer(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""));
				SplashOverlay.getInstance().dismiss();
			}
		});
	}

	/**
	 * 查询购买成功但是尚未确认的内购
	 */
	public void sccoin_queryPurchaseHistory(){
		this.runOnUiThread(() -> DorlebexBridgeWrapper.getInstance().queryPurchases());
	}

	/**
	 * 去Gp商店
	 */
	public void sccoin_gotoGPShop(String pkgName){
		this.runOnUiThread(() -> AppUtils.openUrlOrIntent(pkgName));
	}

	public void sccoin_webLoad(String url){
		this.runOnUiThread(() -> AppUtils.openUri(url));
	}

	/**
	 * 判断是否已经安装目标包名的应用
	 */
	public boolean sccoin_hasApp(String appPkg){
		return AppUtils.isPackageInstalled(appPkg);
	}

	/**
	 * 启动用户传入包名的app
	 */
	public void sccoin_appStart(String appPkg){
		this.runOnUiThread(() -> AppUtils.openApp(appPkg));
	}
	/**
	 * 手机震动
	 */
	public void sccoin_startvibrate(final long time, final int number){
		// Each call starts a new background thread for the vibration pattern. sccoin_endvibrate
		// cancels from the UI thread.
		new Thread(new Runnable(){
			@Override
			public void run() {
				VibrationUtils.vibrate(UnityPlayerActivity.this, time, number);
			}
		}).start();

	}

	public void sccoin_endvibrate(){
		this.runOnUiThread(() -> VibrationUtils.cancelVibration(this));
	}
	/*
	 *敏感数据加密解密填到这里
	 */
	public String sccoin_encryptedString(String aads,String msg,String key){
		// Encryption runs only on API 23 or later. Older devices always get "".
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			try {
				String waitEncrypted = msg;
				// With a non-empty key, the plaintext becomes msg, then a decoded separator, then
				// key. sccoin_decryptedString checks for that exact suffix and strips it.
				if(!TextUtils.isEmpty(key)){
					waitEncrypted = msg+StringDecoder.decode(new byte[]{}, "")+key;
				}
				TinkStringCrypter crypter = TinkStringCrypter.getInstance(App.instance);
				// Associated data is passed as null. aads is used only to label error logs and
				// reports.
				return crypter.encrypt(waitEncrypted, null);
			}catch (Exception e){
				Log.e(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+aads);
				DorlebexBridgeWrapper.getInstance().reportError(App.instance,StringDecoder.decode(new byte[]{}, "")+aads+StringDecoder.decode(new byte[]{}, "")+e.toString());
				e.printStackTrace();
				// Any failure is logged, reported through the wrapper with aads and the exception
				// text, and turned into "".
				return "";
			}
		}
		return "";
	}

	public String sccoin_decryptedString(String aads,String msg,String key){
		// An empty or null ciphertext returns "" before any crypto work is done.
		if(TextUtils.isEmpty(msg)){
			return "";
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			try {
				TinkStringCrypter crypter = TinkStringCrypter.getInstance(App.instance);
				String decrypt = crypter.decrypt(msg, null);
				// When a key is given, the decrypted text must end with the separator plus key, or
				// "" is returned. For example, if the decrypted text is "data" followed by
				// keyWord, lastIndexOf returns 4 and substring(0, 4) gives "data". Without a key,
				// or when decryption yields an empty string, the decrypted text is returned as is.
				if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(decrypt)){
					String keyWord = StringDecoder.decode(new byte[]{}, "") + key;
					if(!decrypt.endsWith(keyWord)){
						return "";
					}
					int end = decrypt.lastIndexOf(keyWord);
					return decrypt.substring(0,end);
				}else{
					return decrypt;
				}
			}catch (Exception e){
				Log.e(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+aads);
				DorlebexBridgeWrapper.getInstance().reportError(App.instance,StringDecoder.decode(new byte[]{}, "")+aads+StringDecoder.decode(new byte[]{}, "")+e.toString());
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}
	/**
	 * 唯一标志符
	 */
	public String sccoin_idfa(){
		return AppUtils.getAdid();
	}
	/**
	 * 渠道信息
	 */
	public String sccoin_cids(){
		return AppUtils.buildDeviceJson();
	}

	public void sccoin_sendError(String info){
		Log.v(StringDecoder.decode(new byte[]{}, ""), info);
		// Deduplicates reports. The hash covers the client code concatenated with info; for
		// example, code 5 and info "x" hash "5x". Only a hash different from the stored one is
		// reported and then stored, so repeats in a row are dropped but A, B, A sends three
		// reports. A hash equal to 0 matches the default and is not reported while nothing is
		// stored.
		int messageCode = (sccoin_client_code() + info).hashCode();
		int savedCode = SharedPrefs.getInt(App.instance,StringDecoder.decode(new byte[]{}, ""),0);
		if(messageCode != savedCode){
			DorlebexBridgeWrapper.getInstance().reportError(App.instance,info);
			SharedPrefs.putInt(App.instance,StringDecoder.decode(new byte[]{}, ""),messageCode);
		}
	}

	public static void UnitySendMessage(String name,String info){
		try {
			// Messages sent before directorInitSuccess becomes true are dropped silently.
			// Exceptions are printed and not rethrown.
			if(directorInitSuccess){
				UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), name, info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int sccoin_curEvmt(){
		// Environment code: release plus review gives 3, release alone gives 0, test gives 1,
		// anything else gives 2.
		if(AppUtils.isReleaseEnv()){
			if(AppUtils.isReviewEnv()){
				return 3;
			}else{
				return 0;
			}
		}else{
			if(AppUtils.isTestEnv()){
				return 1;
			}else{
				return 2;
			}
		}
	}
	/**
	 * 获取商品信息
	 */
	public void sccoin_fadingBiliGoodsInfos(String skuInfo){
		this.runOnUiThread(() -> {
            // Parsed on the UI thread with the app's shared Gson. Malformed JSON throws there,
            // because nothing here catches it.
            final StringListBody info = App.getGson().fromJson(skuInfo, StringListBody.class);
            DorlebexBridgeWrapper.getInstance().queryProductDetails(info.primaryList, info.secondaryList);
        });
	}

	public void sccoin_fadingBiliGoodsHistory(){
		this.runOnUiThread(() -> {
			DorlebexBridgeWrapper.getInstance().queryPurchases();

		});
	}

	public boolean sccoin_isBiliActivateSucc(){
		return DorlebexBridgeWrapper.getInstance().isBillingReady();
	}

	public void sccoin_activateBiliFlow(String skuId){
		this.runOnUiThread(() -> DorlebexBridgeWrapper.getInstance().launchBillingFlow(skuId));
	}

	public void sccoin_launchBillingFlowCustom(final String skuId, final String orderId, final String oeci){
		// Same billing flow as sccoin_activateBiliFlow, but the overload also carries the order id
		// and the extra oeci string.
		this.runOnUiThread(() -> DorlebexBridgeWrapper.getInstance().launchBillingFlow(skuId,orderId,oeci));
	}

	public String sccoin_receiverBiliGoodsPrice(String skuId){
		// Price lookups run synchronously on the caller's thread and return whatever the wrapper
		// holds for skuId.
		return DorlebexBridgeWrapper.getInstance().getProductPrice(skuId);
	}

	public String sccoin_receiverBiliGoodsOrginalPrice(String skuId){
		return DorlebexBridgeWrapper.getInstance().getOriginalProductPrice(skuId);
	}

	public double sccoin_getBillingPriceAmount(String skuId) {
		return DorlebexBridgeWrapper.getInstance().getBillingPriceAmount(skuId);
	}

	public String sccoin_getBillingPriceCurrencyCode(String skuId) {
		return DorlebexBridgeWrapper.getInstance().getBillingPriceCurrencyCode(skuId);
	}

	public String sccoin_cfc(){
		return AppUtils.getUniqueCode();
	}

	public void sccoin_setTrackKeyDictionary(String event_para_map){
		AppUtils.updateAnalyticsParams(event_para_map);
	}

	public void sccoin_entKeyByTrack(String event){
		DorlebexBridgeWrapper.getInstance().trackEventByKey(event);
	}

	public String sccoin_gotAppStr(){
		try {
			PackageManager manager = this.getPackageManager();
			// Resolves the app label from its resource id. Any failure, such as a label with no
			// resource, is printed and gives "".
			ApplicationInfo info = manager.getPackageInfo(this.getPackageName(), 0).applicationInfo;
			return this.getResources().getString(info.labelRes);
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public void sccoin_loginSuccOn(String baseUrl, String ossUrl){
		// Two overloads: one passes base and storage URLs, the other passes a numeric uid, a token
		// and a storage URL.
		DorlebexBridgeWrapper.getInstance().onLoginSucceeded(baseUrl, ossUrl);
	}
	public void sccoin_loginSuccOn(long uid, String token, String ossUrl){
		DorlebexBridgeWrapper.getInstance().onLoginSuccess(uid, token, ossUrl);
	}

	public void sccoin_entUserLogcat(String eventName,int count){
		DorlebexBridgeWrapper.getInstance().logEvent(eventName, count);
	}
	public void sccoin_userStatusLogcat(String key,String value){
		DorlebexBridgeWrapper.getInstance().logValue(key, value);
	}
	public void sccoin_commonLogcat(String action,String param){
		DorlebexBridgeWrapper.getInstance().logStringEvent(action, param);
	}
	public void sccoin_commonForJsonLogcat(String action,String json){
		DorlebexBridgeWrapper.getInstance().logJsonString(action, json);
	}

	public void sccoin_shareEffective(){
		DorlebexBridgeWrapper.getInstance().logEffective();
	}

	/**
	 * The ad is shown from the UI thread at the given icon size and x/y position. useImg is passed
	 * through unchanged.
	 */
	public void sccoin_showIconAdBytechnology(final String adId, final int iconWidht, final int iconHeight, final int x, final int y, final boolean useImg){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().showFenreriaAd(adId, iconWidht, iconHeight, x, y, useImg);
			}
		});
	}
	public void sccoin_hideIconAdBytechnology(final String adId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().hideFenreriaAd(adId);
			}
		});
	}
	public void  sccoin_fadingOkSpinVideo(final String adId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().loadOkSpinIcon(adId);
			}
		});
	}
	public boolean sccoin_okSpinIsIconReady(String adId){
		// Readiness checks run synchronously, while show, hide and load are posted to the UI
		// thread.
		return DorlebexBridgeWrapper.getInstance().okSpinIsIconReady(adId);
	}

	public void sccoin_openOkSpinVideo(final String adId, final int iconWidht, final int iconHeight, final int x, final int y){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().showOkSpinIcon(adId, iconWidht, iconHeight, x, y);
			}
		});
	}

	public void sccoin_hideOkSpinVideo(final String adId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().hideOkSpinIcon(adId);
			}
		});
	}

	public boolean sccoin_okSpinIsInteractiveReady(String interactiveId){
		return DorlebexBridgeWrapper.getInstance().okSpinIsInteractiveReady(interactiveId);
	}

	public void sccoin_selectOkSpinInteractive(final String interactiveId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().openOkSpinInteractive(interactiveId);
			}
		});
	}
	public void sccoin_setNewAdsConf(final String jsonStr){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Configuration JSON is handed to the wrapper unparsed, on the UI thread.
				DorlebexBridgeWrapper.getInstance().applyNewAdsConfig(jsonStr);
			}
		});
	}
	public void sccoin_setIconAdsConf(final String mediationInfo){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().applyIconAdsConfig(mediationInfo);
			}
		});
	}
	public void sccoin_setChapingAdsIconConf(final String mediationInfo){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().applyInterstitialIconConfig(mediationInfo);
			}
		});
	}
	public void sccoin_openFatAds(final String adId, final int iconWidht, final int iconHeight, final int x, final int y){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().openFatAd(adId, iconWidht, iconHeight, x, y);
			}
		});
	}
	public void sccoin_closeFatAds(String adId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().closeFatAd(adId);
			}
		});
	}
	public void sccoin_marketEnter(String pkg,String utm_campaign){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppUtils.openIntentWithExtra(pkg,utm_campaign);
			}
		});
	}
	public void sccoin_setNetOptConf(final String allowOrder, final String iconInterval) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().applyNetOptConfig(allowOrder, iconInterval);
			}
		});
	}
	public void sccoin_onSendLtv24HDate(final String ltv24h){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().reportLtv24h(ltv24h);
			}
		});
	}
	public void sccoin_setEngineConf(final String jsonStr){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().applyEngineConfig(jsonStr);
			}
		});
	}

	public void sccoin_launchGg(final String inisTime){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().reportInitDuration(inisTime);
			}
		});
	}

	public void sccoin_setAdsNbConf(final String jsonStr){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().applyAdsNbConfig(jsonStr);
			}
		});
	}
	public void sccoin_openIconNbAd(final String unitId, final int iconWidht, final int iconHeight, final int x, final int y){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Unlike the other icon ad calls, this one also passes the activity to the
				// wrapper.
				DorlebexBridgeWrapper.getInstance().showIconNbAd(UnityPlayerActivity.this, unitId, iconWidht, iconHeight, x, y);
			}
		});
	}
	public void sccoin_closeIconNbAd(final String unitId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().hideIconNbAd(unitId);
			}
		});
	}
	public void sccoin_fadingInteractiveBynb(final String unitId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().showInteractiveNb(unitId);
			}
		});
	}
	public void sccoin_closeInteractiveBynb(final String unitId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().hideInteractiveNb(unitId);
			}
		});
	}

	public void sccoin_viewWebActivate(final int left, final int top, final int right, final int bottom){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Sets the web view padding from the four edge values, in the order left, top,
				// right, bottom.
				DorlebexBridgeWrapper.getInstance().setWebPadding(left, top, right, bottom);
			}
		});
	}
	public void sccoin_viewWebFadingUrl(final int i, final String url ){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().loadWebUrl(i, url);
			}
		});
	}
	public void sccoin_viewWebUpdateUrl(final int i, final String url, final boolean needCache){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// navigateWeb receives the index, the URL and the cache flag unchanged.
				DorlebexBridgeWrapper.getInstance().navigateWeb(i, url, needCache);
			}
		});
	}
	public void sccoin_viewWebVisibility(final int visibility){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().setWebVisibility(visibility);
			}
		});
	}
	public void sccoin_viewWebSetEnt(final boolean can){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().setWebTouchEnabled(can);
			}
		});
	}
	public String sccoin_getRdType() {
		return DorlebexBridgeWrapper.getInstance().getRdType();
	}
	public void sccoin_viewWebShadeEnv(final int gravity, final int x, final int y, final int offsetX, final int offsetY){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Adds a web rect from a gravity value, a position and an offset, all passed
				// through unchanged.
				DorlebexBridgeWrapper.getInstance().addWebRect(gravity,x,y,offsetX,offsetY);
			}
		});
	}
	public void sccoin_cashCatShowIconAd(final String unitId, final int iconWidht, final int iconHeight,
										 final int x, final int y){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().cashCatShowIconAd(unitId, iconWidht, iconHeight, x, y);
			}
		});

	}
	public void sccoin_cashCatHideIconAd(final String unitId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().cashCatHideIconAd(unitId);
			}
		});
	}
	public boolean sccoin_succNetworkOptionsUsed(){
		return DorlebexBridgeWrapper.getInstance().isNetworkOptionsUsed();
	}

	public void sccoin_gspaceOderToConsume(final String orderId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().consumeGSpaceOrder(orderId);
			}
		});
	}

    public void sccoin_mediationLoadIconAd(final String skuId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().mediationLoadIconAd(skuId);
			}
		});
	}
    public void sccoin_mediationShowIconAd(final String skuId, final int iconWidht, final int iconHeight, final int x, final int y){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().mediationShowIconAd(skuId, iconWidht, iconHeight, x, y);
			}
		});
	}
    public void sccoin_mediationHideIconAd(final String skuId){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().mediationHideIconAd(skuId);
			}
		});
	}

    public void sccoin_optionNetwork(final int isUsed){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().setNetworkOption(isUsed);
			}
		});
	}

	public void  sccoin_setAdsIconMediationConfig(final String json){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DorlebexBridgeWrapper.getInstance().setAdsIconMediationConfig(json);
			}
		});
	}

	public void sccoin_logAd(String adtype, String pkg, String unitid, String adplatform, String impression, double value){

	}
	// notch height
	public int sccoin_liuhaiHeight(){
		// Notch height as computed by NotchHelper for this activity.
		return NotchHelper.getNotchHeight(this);

	}
	// os version is Android 12 or later
	public boolean sccoin_osSysMore12(){
		// Build.VERSION_CODES.S is API level 31, which is Android 12.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
	}

	/*====================================================================================================================================
		以下为fb
	 */
	public void sccoin_logoutByFrb(){}
	public void sccoin_setPlayerLevel(int levle){}
	public void sccoin_onFBEvent(String eventName){}
	public void sccoin_onFBEvent(String eventName, double purchaseAmount) {}
	public void sccoin_onFBEvent(String eventName, double dis,String eventC) {}
	public void sccoin_onFBEvent(String eventName, String param) {}
	public void sccoin_loginTogle(){};

	public void sccoin_mobileByCheck(String string){}
	//fb end =====================================================================================================================================================================


	public void sccoin_openOfferWall(final String unitId , final boolean canSkip){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Goes through the wrapper and does not use mOfferWall, so it does not depend on
				// sccoin_passUID having run.
				DorlebexBridgeWrapper.getInstance().openOfferWall(unitId, canSkip);
			}
		});
	}

	public void sccoin_jsCodeToViewWeb(final String jsCode) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The JavaScript string is forwarded to the wrapper on the UI thread without being
				// changed.
				DorlebexBridgeWrapper.getInstance().evaluateJs(jsCode);
			}
		});
	}
	public String sccoin_equipment(){
		// Returns the wrapper's device information string synchronously.
		return DorlebexBridgeWrapper.getInstance().getDeviceInfo();
	}
}
