/*
 * Declares a banner plug-in's operations: load with a parameter object and a listener for the
 * results, show into a given container, hand out extra data, and destroy.
 */
package com.dorvanor.base.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.wgs.sdk.advance.BxmExtData;

/**
 * Plug-in interface for a banner ad that the host SDK loads by class name.
 */
public interface IBannerAd {
    BxmExtData getExtData();

    void loadBannerAd(Context context, BannerAdParam param, BannerAdListener listener);

    void showAd(Context context, ViewGroup container);

    void destroy();
}
