// Stand-in for the BDAdvance ad SDK: reward video events, called members only.
package com.dorvanor.sdk;

public interface BDAdvanceRewardListener {
    void onPlayCompleted();

    void onAdLoad();

    void onAdClose();

    void onReward();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClicked();

    void onDeeplinkCallback(boolean success);
}
