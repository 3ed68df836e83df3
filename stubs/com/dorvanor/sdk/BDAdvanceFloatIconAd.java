// Stand-in for the BDAdvance ad SDK: a float icon shown in the container it is given. Loading puts a plain icon
// view in the container and reports it shown; a click on it reports onAdClicked. Callbacks arrive on the main thread.
package com.dorvanor.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvanor.sdk.manager.BDManager;

public class BDAdvanceFloatIconAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final FrameLayout container;
    private final String placementId;
    private BDAdvanceFloatIconListener listener;

    public BDAdvanceFloatIconAd(Activity activity, FrameLayout container, String placementId) {
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!BDManager.getStance().issInit() || TextUtils.isEmpty(placementId)) {
                listener.onAdFailed(1, "no fill");
                return;
            }
            View icon = new View(activity);
            icon.setBackgroundColor(Color.rgb(233, 30, 99));
            icon.setOnClickListener(v -> listener.onAdClicked());
            container.removeAllViews();
            container.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
        });
    }
}
