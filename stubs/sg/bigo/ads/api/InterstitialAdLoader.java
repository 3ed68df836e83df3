// Stand-in for the Bigo Ads SDK: loads an ad for a slot once the SDK is started; the result arrives on the main thread.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;

public class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public void loadAd(InterstitialAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!BigoAdSdk.isInitialized() || TextUtils.isEmpty(request.slotId)) {
                listener.onError(new AdError(1, "no fill"));
                return;
            }
            listener.onAdLoaded(new InterstitialAd());
        });
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
