/*
 * Helpers that tolerate null views when filling a native ad's text views and media layout, so a
 * renderer need not check which views its layout defines.
 */
package app.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nativeads.MediaLayout;

/**
 * Puts a native ad's texts and views into the renderer's views; a missing view is skipped.
 */
class ViewHelper {

    static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Shows the ad's own view in the layout; images are not fetched from the url. */
    static void bindMedia(MediaLayout layout, View adView, String url) {
        if (layout == null) {
            return;
        }
        // The layout is cleared even when adView is null, so a layout reused for another ad never
        // keeps the old media.
        layout.removeAllViews();
        if (adView != null) {
            // A View can have only one parent, and Android throws if addView gets a child that is
            // still attached elsewhere, so it is detached first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            layout.addView(adView);
        }
    }
}
