package com.adjust.sdk;

/** Stand-in for Adjust's attribution callback. */
public interface OnAttributionChangedListener {

    void onAttributionChanged(AdjustAttribution attribution);
}
