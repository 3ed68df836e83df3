/*
 * The same five events as the banner listener, with dismissal in place of dislike; only errors
 * carry a code and a message.
 */
package com.dorvanor.base.interaction;

/**
 * The host SDK's listener for an interaction-ad plug-in.
 */
public interface InteractionAdListener {
    void onNativeExpressAdLoad();

    void onAdError(int code, String message);

    void onAdDismiss();

    void onAdClicked();

    void onAdShow();
}
