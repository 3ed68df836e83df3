// Stand-in for the Maticoo ad SDK: an interact ad. Loading hands a plain entrance view to the listener and
// reports the entrance shown; a click on it reports the click and the full screen opened and closed.
// Callbacks arrive on the main thread.
package com.maticoo.sdk.ad.interact;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;

public class InteractAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String placementId;
    private InteractAdListener listener;

    public InteractAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setAdListener(InteractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!MaticooAds.isInit() || TextUtils.isEmpty(placementId)) {
                listener.onInteractAdFailed(placementId, new Error(1, "no fill"));
                return;
            }
            View entrance = new View(activity);
            entrance.setBackgroundColor(Color.rgb(139, 195, 74));
            entrance.setOnClickListener(v -> {
                listener.onInteractAdEntranceClick(placementId);
                listener.onInteractAdFullScreenOpened(placementId);
                listener.onInteractAdFullScreenClose(placementId);
            });
            listener.onInteractAdReady(placementId, entrance);
            listener.onInteractAdEntranceShowed(placementId);
        });
    }
}
