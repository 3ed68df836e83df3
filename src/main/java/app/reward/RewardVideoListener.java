/*
 * Callbacks a caller registers to hear about one reward video ad: whether its load succeeded or
 * failed, and then its show, click, close, reward and show-failure events.
 */
package app.reward;

import com.rad.RXError;
import com.rad.out.RXAdInfo;
import com.rad.out.reward.RXRewardVideoAd;

public interface RewardVideoListener {
    void success(RXAdInfo rxAdInfo, RXRewardVideoAd rxRewardVideoAd);
    void failure(RXAdInfo rxAdInfo, RXError e);
    void onAdShow(RXAdInfo rxAdInfo);
    void onAdClick(RXAdInfo rxAdInfo);
    void onAdClose(RXAdInfo rxAdInfo);
    void onRewarded(RXAdInfo rxAdInfo);
    void onAdShowFail(RXAdInfo rxAdInfo, RXError e);
}
