/*
 * Static entry point that forwards each call to the SDK's core, state, feature-switch, location
 * and logging helpers. It keeps only three values of its own: the test and debug flags and a
 * bidder token. initSdk attaches the application context and then initializes with a default
 * config, while startSdk takes a config from the caller. isReady needs both a finished
 * initialization and an enabled feature switch.
 */
package app.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.san.bridge.BridgeManager;

import components.AdProvider;

import core.DefaultBannerFactory;
import core.DefaultNativeFactory;
import core.SdkCore;

import location.TestLocation;

import logging.SdkLog;

import registry.ProviderRegistry;

import runtime.AppContext;
import runtime.VersionInfo;
import runtime.LogConfig;

import san.util.FeatureSwitch;

import settings.SdkState;

public class AdSdk {


    /**
     * Both flags are only set through their setters here; unlike setDebugMode, setting
     * debugEnabled is not forwarded to SdkCore.
     */
    public static boolean testMode;
    public static boolean debugEnabled;
    /**
     * Null until setBidderToken is called; stored and returned exactly as given.
     */
    private static String bidderToken;

    public static void initBridge(Context context, String holdDuration) {
        BridgeManager.initialize(context, holdDuration);
    }

    public static void startSdk(Context applicationContext, AdSdkConfig initConfig) throws Exception {
        SdkCore.start(applicationContext,initConfig);
    }

    public static boolean isInitialized() {
        return SdkCore.isInitialized();
    }

    public static boolean isReady() {
        // Before initialization the feature switch is never consulted, so isReady is false even if
        // setEnabled(true) was called.
        if (!SdkCore.isInitialized()){
            return false;
        }
        return FeatureSwitch.isEnabled();
    }

    public static boolean isLoading() {
        return SdkCore.isLoading();
    }

    /**
     * Fills in the default native and banner factories; initSdk builds its config from this same
     * builder.
     */
    public static AdSdkConfig.Builder newBuilder() {
        return new AdSdkConfig.Builder().setNativeFactory(new DefaultNativeFactory()).setBannerFactory(new DefaultBannerFactory());
    }

    public static int getSdkVersionCode() {
        return VersionInfo.getVersionCode();
    }

    public static String getSdkVersion() {
        return VersionInfo.getVersionName();
    }

    @Nullable
    public static AdProvider getAdInfo() {
        return ProviderRegistry.getProvider();
    }

    public static boolean hasErrorMessage() {
        return SdkState.hasErrorMessage();
    }

    public static long getFreeSpace(@NonNull Context context) {
        return SdkState.getFreeSpace(context);
    }

    public static void setDebugMode(boolean openDebug) {
        SdkCore.setDebugMode(openDebug);
    }

    public static void setLogEnabled(final boolean debug) {
        LogConfig.setEnabled(debug);
    }

    public static void setNetworkEnabled(final boolean enable) {
        SdkState.setNetworkEnabled(enable);
    }

    public static void setTestMode(final boolean testMode) {
        AdSdk.testMode = testMode;
    }

    public static void setDebugEnabled(final boolean debugEnabled) {
        AdSdk.debugEnabled = debugEnabled;
    }

    public static void setPrivacyEnabled(boolean enable) {
        SdkCore.setPrivacyEnabled(enable);
    }

    //Bidder related

    public static String getBidderToken() {
        return bidderToken;
    }

    public static void init(Context context) throws Exception {
        SdkLog.print("Init:context" + context);
        // Same as initSdk with isTestDevice set to false; any exception from SdkCore.init
        // propagates to the caller.
        initSdk(context,false);
    }

    public static void initSdk(Context context, boolean isTestDevice) throws Exception {
        // The context is attached before SdkCore.init runs.
        AppContext.attach(context);
        SdkCore.init(context,newBuilder().build(),isTestDevice);
    }

    public static void setEnabled(@NonNull Context context, boolean enableDisable) {
        // Attaches the context first, as initSdk does; the switch is then set whether or not the
        // SDK is initialized.
        AppContext.attach(context);
        FeatureSwitch.setEnabled(enableDisable);
    }

    public static void setLocation(double latitude, double longitude) {
        // Both the location and the user agent are stored through TestLocation.
        TestLocation.setTestLocation(latitude,longitude);
    }

    public static void setBidderToken(String token) {
        bidderToken = token;
    }

    public static void setUserAgent(String ua) {
        TestLocation.setUserAgent(ua);
    }
}
