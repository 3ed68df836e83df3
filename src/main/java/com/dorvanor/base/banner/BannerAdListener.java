/*
 * Reports load, error, dislike, click and show as separate events; only the error carries data, an
 * int code and a message.
 */
package com.dorvanor.base.banner;

/**
 * The host SDK's listener for a banner plug-in.
 */
public interface BannerAdListener {
    void onNativeExpressAdLoad();

    void onAdError(int code, String message);

    void onAdDislike();

    void onAdClicked();

    void onAdShow();
}
