/*
 * Loads a rewarded video through the app.ads SDK and hands it to the host as a SanRewardItem.
 * loadAd initializes the SDK once via SdkConfig, keeps the RewardVideoAd only as a local captured
 * by the callbacks, and on a successful load wraps it so the caller can show and destroy it later.
 * Playback events then arrive on the same BaseRewardVideoAdListener.
 */
package com.dorvanor.san.sdk;

import android.app.Activity;

import androidx.annotation.Keep;

import com.dorvanor.base.rewardvideo.BaseRewardVideoAdListener;
import com.dorvanor.base.rewardvideo.IRewardVideoAd;
import com.dorvanor.base.rewardvideo.RewardAdParam;
import com.dorvanor.sdk.config.SdkConfig;
import com.dorvanor.sdk.config.SanRewardItem;
import com.wgs.sdk.advance.BxmExtData;

import app.ads.AdError;
import app.ads.RewardVideoAd;

import listener.AdListener;

import express.NativeExpressAd;

@Keep
public class SanRewardAd implements IRewardVideoAd {

    @Keep
    @Override
    public BxmExtData getExtData() {
        return null;
    }

    @Keep
    @Override
    public void loadAd(Activity context, RewardAdParam param, final BaseRewardVideoAdListener adListener) {
        try {
            SdkConfig.initWithVersionLog(context, param.getAppId());
            // Final so the load callback can wrap this same instance; the class keeps no field, so
            // the SanRewardItem is the caller's only handle to it.
            final RewardVideoAd rewardAd = new RewardVideoAd(context, param.getAdPosition());
            rewardAd.setAdLoadListener(new AdListener.LoadListener() {
                @Override
                public void onAdLoaded(NativeExpressAd ad) {
                    //加载成功
                    if (adListener != null) {
                        // A new item is made per load callback; if adListener is null the ad is
                        // never exposed.
                        SanRewardItem sanRewardItem = new SanRewardItem(rewardAd);
                        adListener.onRewardVideoAdLoad(sanRewardItem);
                    }
                }

                @Override
                public void onAdLoadError(AdError error) {
                    // 加载失败
                    if (adListener != null) {
                        adListener.onAdError(error.getErrorCode(), error.getErrorMessage());
                    }
                }
            });

// 设置广告交互回调
            rewardAd.setAdActionListener(new AdListener.ActionListener() {
                @Override
                public void onAdCompleted() {
                    // Completion counts as earning the reward: onVideoComplete fires first, then
                    // onRewardVerify, with no separate reward check.
                    if (adListener != null) {
                        adListener.onVideoComplete();
                        adListener.onRewardVerify();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick) {
                    if (adListener != null) {
                        // Reported as onAdClose whatever isClick says.
                        adListener.onAdClose();
                    }
                }

                @Override
                public void onAdError(AdError error) {
                    if (adListener != null) {
                        adListener.onAdError(error.getErrorCode(), error.getErrorMessage());
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdImpression() {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }
            });

            rewardAd.load();
        } catch (Throwable e) {
            // Errors thrown during setup reach the listener as code 0 with an empty message.
            if (adListener != null) {
                adListener.onAdError(0, "");
            }
        }

    }
}
