// Stand-in for the spin SDK (OkSpin), called members only. Plain behaviour: init succeeds for a key,
// an icon is ready once loaded and is used up when shown, the interactive space opens once the SDK is
// started, and each visit of the GSpace earns one order that stays pending until its payout is notified.
// Callbacks arrive on the main thread.
package com.spin.ok.gp;

import android.app.ActivityThread;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OkSpin {

    public interface SpinListener {
        void onInitSuccess();

        void onInitFailed(Error e);

        void onIconReady(String placement);

        void onIconLoadFailed(String placement, Error e);

        void onIconShowFailed(String placement, Error e);

        void onIconClick(String placement);

        void onInteractiveOpen(String placement);

        void onInteractiveOpenFailed(String placement, Error e);

        void onInteractiveClose(String placement);

        void onGSpaceOpen(String placement);

        void onGSpaceOpenFailed(String placement, Error e);

        void onGSpaceClose(String placement);

        void onOfferWallOpen(String placement);

        void onOfferWallOpenFailed(String placement, Error e);

        void onOfferWallClose(String placement);

        void onUserInteraction(String placement, String interaction);
    }

    public interface QueryGSpaceRewardsCallback {
        void onGetGSRewards(GSpaceReward rewards);

        void onGetGSRewardsError(Error error);
    }

    public interface GSPubTaskPayoutCallback {
        void onGSPubTaskPayoutSuccess();

        void onGSPubTaskPayoutError(Error error);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static SpinListener listener;
    private static String userId;
    private static final Set<String> readyIcons = new HashSet<>();
    private static final List<GSpaceReward.GSpaceOrder> pendingOrders = new ArrayList<>();
    private static int orderCount;

    private static Error notStarted() {
        return new Error(1, "SDK not initialized");
    }

    private static void post(Runnable r) {
        handler.post(() -> {
            if (listener != null) {
                r.run();
            }
        });
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void initSDK(String key) {
        if (TextUtils.isEmpty(key)) {
            post(() -> listener.onInitFailed(new Error(2, "no app key")));
            return;
        }
        initialized = true;
        post(() -> listener.onInitSuccess());
    }

    public static void setListener(SpinListener l) {
        listener = l;
    }

    public static void setUserId(String uid) {
        userId = uid;
    }

    public static void loadIcon(String placement) {
        if (!initialized) {
            post(() -> listener.onIconLoadFailed(placement, notStarted()));
            return;
        }
        readyIcons.add(placement);
        post(() -> listener.onIconReady(placement));
    }

    public static boolean isIconReady(String placement) {
        return readyIcons.contains(placement);
    }

    public static View showIcon(String placement) {
        if (!readyIcons.remove(placement)) {
            post(() -> listener.onIconShowFailed(placement, new Error(3, "icon not ready")));
            return null;
        }
        View icon = new View(ActivityThread.currentApplication());
        icon.setBackgroundColor(Color.rgb(255, 160, 0));
        icon.setOnClickListener(v -> post(() -> listener.onIconClick(placement)));
        return icon;
    }

    public static boolean isInteractiveReady(String placement) {
        return initialized;
    }

    public static void openInteractive(String placement) {
        if (!initialized) {
            post(() -> listener.onInteractiveOpenFailed(placement, notStarted()));
            return;
        }
        post(() -> listener.onInteractiveOpen(placement));
        post(() -> listener.onInteractiveClose(placement));
    }

    public static void openGSpace(String placement) {
        if (!initialized) {
            post(() -> listener.onGSpaceOpenFailed(placement, notStarted()));
            return;
        }
        post(() -> listener.onGSpaceOpen(placement));
        orderCount++;
        pendingOrders.add(new GSpaceReward.GSpaceOrder(placement, placement + "-" + orderCount, System.currentTimeMillis()));
        post(() -> listener.onGSpaceClose(placement));
    }

    public static void queryGSpaceRewards(QueryGSpaceRewardsCallback callback) {
        if (!initialized) {
            handler.post(() -> callback.onGetGSRewardsError(notStarted()));
            return;
        }
        List<GSpaceReward.GSpaceOrder> orders = new ArrayList<>(pendingOrders);
        handler.post(() -> callback.onGetGSRewards(new GSpaceReward(orders)));
    }

    public static void notifyGSPubTaskPayout(List<GSpaceReward.GSpaceOrder> orders, GSPubTaskPayoutCallback callback) {
        boolean allPending = true;
        for (GSpaceReward.GSpaceOrder order : orders) {
            allPending &= pendingOrders.remove(order);
        }
        if (allPending) {
            handler.post(callback::onGSPubTaskPayoutSuccess);
        } else {
            handler.post(() -> callback.onGSPubTaskPayoutError(new Error(4, "order not pending")));
        }
    }
}
