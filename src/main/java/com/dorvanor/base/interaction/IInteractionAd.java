/*
 * Declares an interstitial plug-in's operations: load from a Context with a parameter object and a
 * listener, show over an Activity, hand out extra data, and destroy.
 */
package com.dorvanor.base.interaction;

import android.app.Activity;
import android.content.Context;

import com.wgs.sdk.advance.BxmExtData;

/**
 * Plug-in interface for an interaction (interstitial) ad that the host SDK loads by class name.
 */
public interface IInteractionAd {
    BxmExtData getExtData();

    void destroy();

    void loadInteractionAd(Context context, InteractionAdParam param, InteractionAdListener listener);

    void showInteractionAd(Activity activity);
}
