// Stand-in for the GalveDex interactive-ad SDK, called members only. Plain behaviour: init succeeds for a key,
// a placement loads at the size asked, its entrance is a view added to the activity at the given offset
// (displayed reported), a click reports a user interaction, and hiding removes the entrances.
// Callbacks arrive on the main thread.
package com.galvedex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalveDexSDK {

    public interface GalveDexSDKListener {
        void onInitSuccess();

        void onInitFailed(Error error);

        void onPlacementLoadSuccess(String placementId);

        void onInteractiveAdsDisplayed(String placementId);

        void onInteractiveAdsHidden(String placementId, int launchType);

        void onUserInteraction(String placementId, String interactionType);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static GalveDexSDKListener listener;
    private static boolean initialized;
    private static Activity startActivity;
    private static final Map<String, int[]> placementSizes = new HashMap<>();
    private static final List<View> entrances = new ArrayList<>();

    private static void post(Runnable r) {
        handler.post(() -> {
            if (listener != null) {
                r.run();
            }
        });
    }

    public static void setListener(GalveDexSDKListener l) {
        listener = l;
    }

    public static GalveDexSDKListener getListener() {
        return listener;
    }

    public static void init(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            post(() -> listener.onInitFailed(new Error("no app key")));
            return;
        }
        initialized = true;
        post(() -> listener.onInitSuccess());
    }

    public static boolean isSDKInit() {
        return initialized;
    }

    public static void loadPlacement(String placementId, String userId, int width, int height) {
        if (!initialized) {
            return;
        }
        placementSizes.put(placementId, new int[]{width, height});
        post(() -> listener.onPlacementLoadSuccess(placementId));
    }

    public static void showInteractiveEntrance(Activity activity, String placementId, float top, float left, int count) {
        int[] size = placementSizes.get(placementId);
        if (activity == null || size == null) {
            return;
        }
        startActivity = activity;
        View entrance = new View(activity);
        entrance.setBackgroundColor(Color.rgb(63, 81, 181));
        entrance.setX(left);
        entrance.setY(top);
        entrance.setOnClickListener(v -> post(() -> listener.onUserInteraction(placementId, "click")));
        activity.addContentView(entrance, new FrameLayout.LayoutParams(size[0], size[1]));
        entrances.add(entrance);
        post(() -> listener.onInteractiveAdsDisplayed(placementId));
    }

    public static void hideInteractiveEntrance(Activity activity, String appKey) {
        for (View entrance : entrances) {
            if (entrance.getParent() != null) {
                ((ViewGroup) entrance.getParent()).removeView(entrance);
            }
        }
        entrances.clear();
    }

    public static Activity getStartActivity() {
        return startActivity;
    }
}
