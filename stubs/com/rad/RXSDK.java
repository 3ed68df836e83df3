// Stand-in for the RX reward-video SDK: starts for an app id (reported on the main thread) and hands out its ad loader.
package com.rad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rad.out.RXSdkAd;

public class RXSDK {
    public static final RXSDK INSTANCE = new RXSDK();
    private boolean initialized;

    public interface RXSDKInitListener {
        void onSDKInitSuccess();

        void onSDKInitFailure(RXError e);
    }

    public void init(String appId, RXSDKInitListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(appId)) {
            handler.post(() -> listener.onSDKInitFailure(new RXError("no app id")));
            return;
        }
        initialized = true;
        handler.post(listener::onSDKInitSuccess);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public RXSdkAd createRXSdkAd() {
        return new RXSdkAd();
    }
}
