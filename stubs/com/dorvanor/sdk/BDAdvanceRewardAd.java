// Stand-in for the BDAdvance ad SDK: a reward video. It is ready once loaded; showing it reports shown, play
// completed, reward and closed in that order and uses it up. Callbacks arrive on the main thread.
package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvanor.sdk.manager.BDManager;

public class BDAdvanceRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private BDAdvanceRewardListener listener;
    private boolean ready;

    public BDAdvanceRewardAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (!BDManager.getStance().issInit() || TextUtils.isEmpty(placementId)) {
                listener.onAdFailed(1, "no fill");
                return;
            }
            ready = true;
            listener.onAdLoad();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onAdShow();
            listener.onPlayCompleted();
            listener.onReward();
            listener.onAdClose();
        });
    }
}
