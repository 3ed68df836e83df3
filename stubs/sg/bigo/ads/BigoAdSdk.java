// Stand-in for the Bigo Ads SDK: starts for an app id and reports it on the main thread.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        if (TextUtils.isEmpty(config.getAppId())) {
            return;
        }
        initialized = true;
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
