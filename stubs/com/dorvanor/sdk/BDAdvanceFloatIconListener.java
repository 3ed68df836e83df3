// Stand-in for the BDAdvance ad SDK: float icon events, called members only.
package com.dorvanor.sdk;

public interface BDAdvanceFloatIconListener {
    void onActivityClosed();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClicked();

    void onDeeplinkCallback(boolean success);
}
