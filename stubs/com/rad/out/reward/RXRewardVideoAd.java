// Stand-in for the RX reward-video SDK: a loaded reward video. It is ready until shown; showing it reports
// shown, rewarded and closed in that order, on the main thread.
package com.rad.out.reward;

import android.os.Handler;
import android.os.Looper;

import com.rad.RXError;
import com.rad.out.RXAdInfo;

public class RXRewardVideoAd {
    private final RXAdInfo info;
    private RXRewardVideoEventListener listener;
    private boolean ready = true;

    public RXRewardVideoAd(RXAdInfo info) {
        this.info = info;
    }

    public void setRewardVideoEventListener(RXRewardVideoEventListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!ready) {
            handler.post(() -> listener.onAdShowFail(info, new RXError("not ready")));
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onAdShow(info);
            listener.onRewarded(info);
            listener.onAdClose(info);
        });
    }
}
