// Stand-in for the BDAdvance ad SDK: interaction (interstitial) ad events, called members only.
package com.dorvanor.sdk;

public interface BDAdvanceInteractionListener {
    void onAdClose();

    void onAdSuccess();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClicked();

    void onDeeplinkCallback(boolean success);
}
