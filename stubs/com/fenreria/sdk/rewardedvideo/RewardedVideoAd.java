// Stand-in for the Fenreria ad SDK: the rewarded video of a unit. It is ready once loaded; showing it
// reports showed, completed and closed in that order and uses it up. Callbacks arrive on the main thread.
package com.fenreria.sdk.rewardedvideo;

import android.os.Handler;
import android.os.Looper;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.FenreriaAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAd {
    private static final Map<String, RewardedVideoAd> ads = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FenreriaAd ad;
    private RewardedVideoListener listener;
    private boolean ready;

    private RewardedVideoAd(String unitId) {
        ad = new FenreriaAd(unitId);
    }

    public static RewardedVideoAd getInstance(String unitId) {
        RewardedVideoAd instance = ads.get(unitId);
        if (instance == null) {
            instance = new RewardedVideoAd(unitId);
            ads.put(unitId, instance);
        }
        return instance;
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!FenreRiaSdk.isInitialized()) {
                if (listener != null) {
                    listener.onRewardedAdLoadFailure(ad, new AdError(1, "SDK not initialized"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onRewardedAdLoadSuccess(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onRewardedAdShowError(ad, new AdError(2, "not ready"));
                }
            });
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onRewardedAdShowed(ad);
                listener.onRewardedAdCompleted(ad);
                listener.onRewardedAdClosed(ad);
            }
        });
    }
}
