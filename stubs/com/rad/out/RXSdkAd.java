// Stand-in for the RX reward-video SDK: loads a reward video for a unit once the SDK is started;
// the result arrives on the main thread.
package com.rad.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rad.RXError;
import com.rad.RXSDK;
import com.rad.out.reward.RXRewardVideoAd;

public class RXSdkAd {

    public interface RXRewardVideoAdListener {
        void success(RXAdInfo info, RXRewardVideoAd ad);

        void failure(RXAdInfo info, RXError e);
    }

    public void loadRewardVideo(String unitId, RXRewardVideoAdListener listener) {
        RXAdInfo info = new RXAdInfo(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!RXSDK.INSTANCE.isInitialized() || TextUtils.isEmpty(unitId)) {
                listener.failure(info, new RXError("no fill"));
                return;
            }
            listener.success(info, new RXRewardVideoAd(info));
        });
    }
}
