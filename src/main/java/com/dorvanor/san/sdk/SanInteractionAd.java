/*
 * Wraps the interstitial of the app.ads SDK behind IInteractionAd. loadInteractionAd initializes
 * the SDK once via SdkConfig, creates the InterstitialAd in the interstitial field and maps its
 * load and action callbacks onto InteractionAdListener. showInteractionAd and destroy then act on
 * that same field, so they only have an effect after a load has created it.
 */
package com.dorvanor.san.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dorvanor.base.interaction.IInteractionAd;
import com.dorvanor.base.interaction.InteractionAdListener;
import com.dorvanor.base.interaction.InteractionAdParam;
import com.dorvanor.sdk.config.SdkConfig;
import com.wgs.sdk.advance.BxmExtData;

import app.ads.AdError;
import app.ads.InterstitialAd;

import listener.AdListener;

import express.NativeExpressAd;

@Keep
public class SanInteractionAd implements IInteractionAd {

    /**
     * Shared by load, show and destroy, and replaced on each load call.
     */
    public InterstitialAd interstitial;


    @Keep
    @Override
    public BxmExtData getExtData() {
        // Always null for this network.
        return null;
    }

    @Keep
    @Override
    public void destroy() {
        // Does nothing when no load has created an interstitial.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Keep
    @Override
    public void loadInteractionAd(Context context, InteractionAdParam param, final InteractionAdListener adListener) {
        try {
            SdkConfig.initWithVersionLog(context, param.getAppId());
            interstitial = new InterstitialAd(context, param.getAdPosition());

            interstitial.setAdLoadListener(new AdListener.LoadListener() {
                @Override
                public void onAdLoaded(NativeExpressAd ad) {
                    //加载成功
                    if (adListener != null) {
                        adListener.onNativeExpressAdLoad();
                    }
                }

                @Override
                public void onAdLoadError(AdError error) {
                    //加载失败
                    if (adListener != null) {
                        adListener.onAdError(error.getErrorCode(), error.getErrorMessage());
                    }
                }
            });

            // 设置广告交互回调
            interstitial.setAdActionListener(new AdListener.ActionListener() {
                // Completion is not forwarded for interstitials.
                @Override
                public void onAdCompleted() {
                }

                @Override
                public void onAdClosed(boolean isClick) {
                    // Closing maps to onAdDismiss regardless of isClick, whereas the banner
                    // wrapper reports a close as a dislike.
                    if (adListener != null) {
                        adListener.onAdDismiss();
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

            interstitial.load();
        } catch (Throwable e) {
            // Setup errors are flattened to code 0 and an empty message, so the listener cannot
            // tell one from another.
            if (adListener != null) {
                adListener.onAdError(0, "");
            }
        }
    }

    @Keep
    @Override
    public void showInteractionAd(Activity activity) {
        // Show is skipped silently when the ad is not ready yet, so a call before
        // onNativeExpressAdLoad produces no event and no error.
        if (interstitial != null && interstitial.isAdReady()) {
            interstitial.show();
        }
    }
}
