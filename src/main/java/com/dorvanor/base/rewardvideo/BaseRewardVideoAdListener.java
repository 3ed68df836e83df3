/*
 * Besides load and error, it reports show, click, video completion, reward verification and close
 * as separate events that carry no data.
 */
package com.dorvanor.base.rewardvideo;

/**
 * The host SDK's listener for a reward-video plug-in; a loaded ad arrives as a reward item.
 */
public interface BaseRewardVideoAdListener {
    void onRewardVideoAdLoad(BaseAdvanceRewardItem item);

    void onAdError(int code, String message);

    void onVideoComplete();

    void onRewardVerify();

    void onAdClose();

    void onAdClicked();

    void onAdShow();
}
