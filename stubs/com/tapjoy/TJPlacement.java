package com.tapjoy;

import android.util.Log;

/**
 * Stand-in for a Tapjoy placement: requesting content loads it when the SDK is connected (else the request
 * fails); showing loaded content calls the listener's shown and dismissed callbacks in order and logs it.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        if (!Tapjoy.isConnected()) {
            listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
            return;
        }
        contentReady = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        Log.i("Tapjoy", "placement '" + name + "' shown to user " + Tapjoy.userId);
        // Dismissal follows the show at once here; in the real SDK it waits until the user closes
        // the content.
        listener.onContentDismiss(this);
    }
}
