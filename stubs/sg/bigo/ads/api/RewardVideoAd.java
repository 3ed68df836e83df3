// Stand-in for the Bigo Ads SDK: a loaded reward video. Showing it reports opened, impression, rewarded and
// closed in order, on the main thread; it shows once.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (shown) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(new AdError(2, "already shown")));
            return;
        }
        shown = true;
        // Unlike the real SDK, no video plays; all callbacks, reward included, fire.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdRewarded();
            listener.onAdClosed();
        });
    }
}
