/*
 * Only loading is declared here; showing goes through the reward item that the listener receives
 * when the ad loads.
 */
package com.dorvanor.base.rewardvideo;

import android.app.Activity;

import com.wgs.sdk.advance.BxmExtData;

/**
 * Plug-in interface for a reward video that the host SDK loads by class name.
 */
public interface IRewardVideoAd {
    BxmExtData getExtData();

    void loadAd(Activity activity, RewardAdParam param, BaseRewardVideoAdListener listener);
}
