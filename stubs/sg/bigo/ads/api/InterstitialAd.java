// Stand-in for the Bigo Ads SDK: a loaded interstitial. Showing it reports opened, impression and closed in order,
// on the main thread; it shows once.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdInteractionListener listener;
    private boolean shown;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (shown) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(new AdError(2, "already shown")));
            return;
        }
        shown = true;
        // Unlike the real SDK, nothing is displayed; only the callbacks fire.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdClosed();
        });
    }
}
