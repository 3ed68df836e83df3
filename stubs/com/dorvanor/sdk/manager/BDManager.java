// Stand-in for the float-icon / reward / interaction ad SDK (BDAdvance): starts for an app id (reported on the
// main thread) and keeps the bound user. It loads no plug-ins: its ads are the plain ones in com.dorvanor.sdk.
package com.dorvanor.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvanor.sdk.BDInitListener;

public class BDManager {
    private static final BDManager instance = new BDManager();
    private boolean initialized;
    private String userData;

    public static BDManager getStance() {
        return instance;
    }

    public boolean issInit() {
        return initialized;
    }

    public void init(Context context, String appId, BDInitListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(appId)) {
            handler.post(() -> listener.onError(1, "no app id"));
            return;
        }
        initialized = true;
        handler.post(listener::onSuccess);
    }

    public void bindUserData(Context context, String appId, String userData) {
        this.userData = userData;
    }
}
