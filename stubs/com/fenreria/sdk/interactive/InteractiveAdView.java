// Stand-in for the Fenreria ad SDK: the interactive ad view. showAd loads the unit and shows it at the
// given size (loaded, then impression); a click reports onAdClicked. Callbacks arrive on the main thread.
package com.fenreria.sdk.interactive;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.FenreriaAd;

public class InteractiveAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InteractiveAdListener listener;
    private FenreriaAd ad;

    public InteractiveAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 150, 136));
        setOnClickListener(v -> {
            if (listener != null && ad != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    public void setAdListener(InteractiveAdListener listener) {
        this.listener = listener;
    }

    public void showAd(int width, int height, boolean autoClose, String unitId) {
        FenreriaAd requested = new FenreriaAd(unitId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!FenreRiaSdk.isInitialized() || TextUtils.isEmpty(unitId)) {
                listener.onAdLoadFailure(requested, new AdError(1, "no fill"));
                return;
            }
            ad = requested;
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                setLayoutParams(params);
            }
            listener.onAdLoaded(ad);
            listener.onAdImpression(ad);
        });
    }
}
