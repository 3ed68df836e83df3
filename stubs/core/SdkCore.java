package core;

import android.content.Context;

import app.sdk.AdSdkConfig;
import registry.ProviderRegistry;
import runtime.AppContext;
import san.config.AppConfig;
import settings.SdkState;

/**
 * Stand-in for the ad SDK's core (an outside ad service): starting it with a config that holds
 * a native and a banner factory makes it initialized; a start without them fails and is
 * recorded as the SDK's error.
 */
public class SdkCore {
    private static boolean initialized;
    private static boolean loading;
    private static boolean debugMode;

    public static void start(Context context, AdSdkConfig config) throws Exception {
        init(context, config, false);
    }

    public static void init(Context context, AdSdkConfig config, boolean isTestDevice) throws Exception {
        if (context == null || config == null
                || config.getNativeFactory() == null || config.getBannerFactory() == null) {
            SdkState.setErrorMessage("init failed: missing context, config or factory");
            throw new IllegalArgumentException("init failed: missing context, config or factory");
        }
        loading = true;
        AppContext.attach(context);
        ProviderRegistry.setProvider(config.getNetworkProvider());
        initialized = true;
        loading = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void setPrivacyEnabled(boolean enable) {
        AppConfig.setPrivacyEnabled(enable);
    }
}
