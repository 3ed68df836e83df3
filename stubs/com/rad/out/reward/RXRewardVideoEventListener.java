// Stand-in for the RX reward-video SDK: events of a shown reward video, called members only.
package com.rad.out.reward;

import com.rad.RXError;
import com.rad.out.RXAdInfo;

public interface RXRewardVideoEventListener {
    void onAdShow(RXAdInfo info);

    void onAdClick(RXAdInfo info);

    void onAdClose(RXAdInfo info);

    void onRewarded(RXAdInfo info);

    void onAdShowFail(RXAdInfo info, RXError e);
}
