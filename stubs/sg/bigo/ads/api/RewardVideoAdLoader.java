// Stand-in for the Bigo Ads SDK: loads an ad for a slot once the SDK is started; the result arrives on the main thread.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;

public class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!BigoAdSdk.isInitialized() || TextUtils.isEmpty(request.slotId)) {
                listener.onError(new AdError(1, "no fill"));
                return;
            }
            // The real SDK fetches ads over the network; this stub fills every started request
            // that has a slot id.
            listener.onAdLoaded(new RewardVideoAd());
        });
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
