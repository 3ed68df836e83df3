/*
 * Drives the on-screen state of an InteractiveAdActivity according to its mode. Mode 1 runs a
 * once-per-second countdown in countdownText, mode 2 shows a counter of remaining views, and any
 * other mode makes the close button usable at once. Every method reads and writes the activity's
 * public fields directly and expects rewardLayout, closeButton, countdownText and iconView to be
 * assigned, so initView must run after the subclass sets them. The close button gets its closeAd
 * click handler in the same step that sets rewardReady.
 */
package app.interactive;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.galvedex.R;

import java.util.Formatter;

public final class InteractiveAdHelper {

    /**
     * Init the activity view
     *
     * @param activity The Activity object
     */
    public static void initView(final InteractiveAdActivity activity) {

        switch (activity.mode) {
            case 1: {
                // The countdown starts from "11" and the first tick one second later shows 10,
                // which is when the countdown views appear, so the visible count runs from 10 to 1
                // and the reward is ready about 11 s after start.
                activity.countdownText.setText("11");
                activity.countdownText.setVisibility(View.GONE);
                activity.rewardLayout.setVisibility(View.GONE);
                scheduleTick(activity);
            }
            break;
            case 2: {
                // Adding 0 displays the current count without changing it.
                updateRewardTimes(activity, 0);
            }
            break;
            default: {
                activity.rewardReady = true;
                activity.countdownText.setVisibility(View.GONE);
                activity.closeButton.setVisibility(View.VISIBLE);
                activity.closeButton.setOnClickListener(v -> activity.closeAd());
            }
            break;
        }
    }

    /**
     * Update the times to appear the ad
     *
     * @param activity The Activity object
     * @param add      additional number
     */
    public static void updateRewardTimes(final InteractiveAdActivity activity, int add) {
        if (activity.mode != 2) {
            return;
        }
        activity.times += add;
        // Zero and below both mark the reward ready, but only exactly zero runs the slide-out; for
        // example times 1 with add -1 gives 0 and animates, and a further -1 gives -1 and changes
        // nothing visible.
        if (activity.times <= 0) {
            activity.rewardReady = true;
            if (activity.times == 0) {
                // slide the reward layout out to the left, 21dp past its own width
                int distance = -1 * (activity.rewardLayout.getWidth()
                        + (int) (activity.getResources().getDisplayMetrics().density * 21 + 0.5f));
                // Worked example: with a width of 300 px and density 2, 21 * 2 + 0.5 = 42.5
                // truncates to 42, so the distance is -342 px.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        0,
                        distance,
                        0,
                        0);
                translateAnimation.setDuration(1200);
                translateAnimation.setFillEnabled(true);
                // With fill-after off, the view snaps back when the animation ends, so
                // onAnimationEnd hides it to keep it from reappearing.
                translateAnimation.setFillAfter(false);
                translateAnimation.setRepeatCount(0);
                // With a repeat count of 0, the repeat mode has no effect.
                translateAnimation.setRepeatMode(Animation.REVERSE);
                Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the slide finishes, the reward layout, coin icon and counter text
                        // are all removed from the layout.
                        activity.rewardLayout.clearAnimation();
                        activity.rewardLayout.setVisibility(View.GONE);
                        activity.iconView.setVisibility(View.GONE);
                        activity.countdownText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                translateAnimation.setAnimationListener(animationListener);
                activity.rewardLayout.startAnimation(translateAnimation);
                activity.closeButton.setOnClickListener(v -> activity.closeAd());
            }

        } else {
            // Fills the R.string.reward_text format with the remaining count, using a new
            // Formatter on each call.
            String text = new Formatter().format(activity.getText(R.string.reward_text).toString(), activity.times).toString();
            activity.countdownText.setText(text);
            activity.iconView.setVisibility(View.VISIBLE);
            activity.countdownText.setVisibility(View.VISIBLE);
            activity.rewardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update the countdown number
     *
     * @param activity The Activity object
     */
    public static void tickCountdown(final InteractiveAdActivity activity) {

        // The label must hold a plain integer, otherwise Integer.valueOf throws
        // NumberFormatException; in mode 1 only initView and this method write it.
        int time = Integer.valueOf(activity.countdownText.getText().toString());
        time--;

        // Only exactly 0 ends the countdown; starting from 11, it gets there on the eleventh tick.
        if (time == 0) {
            activity.rewardReady = true;
            activity.countdownText.setVisibility(View.GONE);

            // windowVisible decides whether the finished countdown shows its controls now or waits
            // for onWindowShown.
            if (activity.windowVisible) {
                activity.rewardLayout.setVisibility(View.VISIBLE);
                activity.closeButton.setVisibility(View.VISIBLE);
            } else {
                activity.rewardLayout.setVisibility(View.GONE);
                activity.closeButton.setVisibility(View.GONE);
            }

            activity.closeButton.setOnClickListener(v -> activity.closeAd());
        } else {
            activity.rewardReady = false;
            activity.countdownText.setText(time + "");
            // At 10 the countdown views appear and the horizontal padding becomes 8 dp rounded,
            // for example 3 * 8 + 0.5 = 24.5, which gives 24 px at density 3.
            if (time == 10) {
                activity.rewardLayout.setVisibility((View.VISIBLE));
                activity.countdownText.setVisibility(View.VISIBLE);
                int paddingTop = activity.countdownText.getPaddingTop();
                int paddingBottom = activity.countdownText.getPaddingBottom();
                int addition = (int) (activity.getResources().getDisplayMetrics().density * 8 + 0.5f);
                activity.countdownText.setPadding(addition, paddingTop, addition, paddingBottom);
            }
            // Each tick schedules the next one until 0 is reached.
            scheduleTick(activity);
        }
    }

    /**
     * reschedule the timer for the countdown
     *
     * @param activity The Activity object
     */
    public static void scheduleTick(final InteractiveAdActivity activity) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread such as the UI thread; a finishing activity stops the chain.
        new Handler().postDelayed(() -> {
            if (!activity.isFinishing()) {
                tickCountdown(activity);
            }
        }, 1000);
    }
}
