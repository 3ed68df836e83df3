/*
 * Holds a loaded RewardVideoAd so the host can show it once it is ready and destroy it, tagging it
 * with a fixed SDK tag.
 */
package com.dorvanor.sdk.config;

import com.dorvanor.base.rewardvideo.BaseAdvanceRewardItem;

import app.ads.RewardVideoAd;

public class SanRewardItem implements BaseAdvanceRewardItem {

    public final RewardVideoAd ad;

    public SanRewardItem(RewardVideoAd rewardAd) {
        ad = rewardAd;
    }

    @Override
    public String getSdkTag() {
        return "qz_hw_channel";
    }

    @Override
    public void showRewardVideo() {
        if (ad != null) {
            // show runs only when the ad reports ready; otherwise the call does nothing.
            if (ad.isAdReady()) {
                ad.show();
            }
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }
}
