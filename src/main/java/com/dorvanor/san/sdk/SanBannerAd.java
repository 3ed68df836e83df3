/*
 * Adapts the banner view of the app.ads SDK to the IBannerAd contract. loadBannerAd initializes
 * the SDK once through SdkConfig, builds a BannerAdView and translates its load and action
 * callbacks into BannerAdListener events; showAd later places that view in a container. The banner
 * field is the state shared between the two, so showAd does nothing until loadBannerAd has created
 * a view.
 */
package com.dorvanor.san.sdk;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.dorvanor.base.banner.BannerAdListener;
import com.dorvanor.base.banner.BannerAdParam;
import com.dorvanor.base.banner.IBannerAd;
import com.dorvanor.sdk.config.SdkConfig;
import com.wgs.sdk.advance.BxmExtData;

import app.ads.AdError;
import app.ads.AdSize;
import app.ads.BannerAdView;

import express.NativeExpressAd;

import listener.AdListener;

@Keep
public class SanBannerAd implements IBannerAd {
    /**
     * Set by loadBannerAd and read by showAd; stays null if loading never ran or threw before the
     * view was built.
     */
    public BannerAdView banner;

    @Keep
    @Override
    public BxmExtData getExtData() {
        // No extra data is exposed for this network, so callers get null.
        return null;
    }

    @Keep
    @Override
    public void loadBannerAd(Context context, BannerAdParam param, final BannerAdListener adListener) {
        try {
            SdkConfig.initWithVersionLog(context, param.getAppId());
            banner = new BannerAdView(context, param.getAdPosition());
            banner.setAdSize(AdSize.BANNER);
            banner.setAdLoadListener(new AdListener.LoadListener() {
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
            banner.setAdActionListener(new AdListener.ActionListener() {
                // Completion is not forwarded for banners.
                @Override
                public void onAdCompleted() {
                }

                @Override
                public void onAdClosed(boolean isClick) {
                    // A close is reported as a dislike whether or not isClick is set, so the host
                    // sees it as the user dismissing the banner.
                    if (adListener != null) {
                        adListener.onAdDislike();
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

            // Both listeners are set before load starts, so load results reach adListener.
            banner.load();
        } catch (Throwable e) {
            // Any failure during setup, including in the SDK constructors, is reported as code 0
            // with an empty message instead of propagating to the caller.
            if (adListener != null) {
                adListener.onAdError(0, "");
            }
        }
    }

    @Keep
    @Override
    public void showAd(Context context, ViewGroup container) {
        if (banner != null) {
            if (container != null) {
                // Clearing the container first leaves the banner as its only child, so repeated
                // showAd calls do not stack views.
                container.removeAllViews();
                container.addView(banner.getAdView());
            }
        }
    }

    /**
     * Nothing is released here; the banner view stays referenced by the field.
     */
    @Keep
    @Override
    public void destroy() {

    }
}
