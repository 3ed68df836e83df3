/*
 * Three calls on a loaded video: its SDK tag, show, and destroy.
 */
package com.dorvanor.base.rewardvideo;

/**
 * A loaded reward video as the host SDK shows and destroys it.
 */
public interface BaseAdvanceRewardItem {
    String getSdkTag();

    void showRewardVideo();

    void destroy();
}
