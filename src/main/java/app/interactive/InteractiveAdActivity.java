/*
 * Base Activity for a full-screen ad shown in a WebView that a subclass supplies. It reads the
 * mode, ad id and repeat count from the launching Intent, hides the system bars and reports
 * display and hide events to the GalveDexSDK listener. Its public fields are shared with
 * InteractiveAdHelper, which sets up the countdown or reward counter. onWindowShown and
 * onWindowHidden change the reward views only after rewardReady is set. Back presses move back
 * through WebView history, and closeAd also notifies the listener and finishes the Activity once
 * that history is used up.
 */
package app.interactive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvedex.sdk.GalveDexSDK;

/**
 * Activity that displays the interactive ad
 */
public abstract class InteractiveAdActivity extends Activity {
    /*
     * Ad Mode - the mode of the ad set
     */
    public int mode = 0;

    /*
     * reward view layout
     */
    public LinearLayout rewardLayout;

    /*
     * close the ad view
     */
    public Button closeButton;

    /*
     * countdown before show close button
     */
    public TextView countdownText;

    /*
     * coins image
     */
    public ImageView iconView;

    /*
     * Window Visible
     */
    public boolean windowVisible = true;

    /*
     * Reward Ready
     */
    public boolean rewardReady;

    /*
     * time to show
     */
    public int times = 1;

    /*
     * Ad Id
     */
    public String adId = "";

    /*
     * The web view showing the ad
     */
    public abstract WebView getWebView();

    /**
     * Hide the views
     */
    private void hideViews() {

        if (rewardLayout != null) {
            rewardLayout.setVisibility(View.GONE);
        }

        if (closeButton != null) {
            // INVISIBLE keeps the close button's space in the layout, while the reward layout is
            // collapsed with GONE.
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Show the views
     */
    private void showViews() {

        if (rewardLayout != null) {
            rewardLayout.setVisibility(View.VISIBLE);
        }

        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /*
     * Calls when the activity visible
     */
    public final void onWindowShown() {
        windowVisible = true;
        // Before the reward is ready, visibility is left to InteractiveAdHelper, but windowVisible
        // is still recorded so tickCountdown can choose the right state when it reaches zero.
        if (!rewardReady) {
            return;
        }
        // runOnUiThread lets this be called from any thread; on the UI thread it runs the change
        // at once.
        runOnUiThread(this::showViews);
    }

    /*
     *  Calls when the activity hidden
     */
    public final void onWindowHidden() {
        windowVisible = false;
        if (!rewardReady) {
            return;
        }
        runOnUiThread(this::hideViews);
    }

    @Override
    public final void onBackPressed() {

        // With no WebView, the default back handling finishes the Activity; with one, back only
        // moves through history and is otherwise ignored, so leaving takes closeAd.
        if (getWebView() == null) {
            super.onBackPressed();
        } else {
            if (getWebView().canGoBack()) {
                getWebView().goBack();
            }
        }
    }

    /*
     * Close the ad
     */
    public final void closeAd() {

        // Each call undoes one history step, so closing takes as many calls as there are pages to
        // go back through.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return;
        }

        GalveDexSDK.GalveDexSDKListener listener = GalveDexSDK.getListener();
        if (listener != null) {
            // Reports 1 for mode 2, the reward-counter mode, and 0 for every other mode.
            listener.onInteractiveAdsHidden(adId, mode == 2 ? 1 : 0);
        }

        // Calls the default Activity back handling directly, skipping the final override above, so
        // the Activity finishes.
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        // Falls back to mode 0, the immediate-close layout in InteractiveAdHelper.initView, when
        // the extra is absent.
        mode = intent.getIntExtra("mode", 0);

        adId = intent.getStringExtra("");
        // This local shadows the field, and values below 2 leave the field at its default of 1.
        int times = intent.getIntExtra("times", 1);

        if (times > 1) {
            this.times = times;
        }

        try {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.BLACK);
                }

                // setSystemUiVisibility replaces the whole flag set, so after this call only these
                // three flags are in effect.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                // Matches the orientation requested by the SDK's start Activity when one is
                // available.
                Activity activity = GalveDexSDK.getStartActivity();
                if (activity != null) {
                    setRequestedOrientation(activity.getRequestedOrientation());
                }
            }
        } catch (Throwable ignore) {
        }

        // The listener call is wrapped so that an exception it throws does not stop onCreate.
        try {
            if (GalveDexSDK.getListener() != null) {
                GalveDexSDK.getListener().onInteractiveAdsDisplayed(adId);
            }
        } catch (Throwable ignore) {

        }
    }
}
