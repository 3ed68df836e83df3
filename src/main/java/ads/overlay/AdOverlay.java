/*
 * Wraps a RewardView shown full-screen over an activity for one ad, translating the view's reward,
 * claim and close events into its own Callback. show attaches the view to the activity's content
 * when it is detached and restarts it. hide makes the view invisible and stops its countdown.
 * recycle detaches the view and drops all references, after which show, hide and resumeView do
 * nothing.
 */
package ads.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import promo.view.RewardView;

public class AdOverlay {

    private RewardView view;
    /**
     * Held weakly so the overlay does not keep a finished activity alive; once the activity is
     * collected, show skips attaching.
     */
    private WeakReference<Activity> activityRef;

    public RewardView getView() {
        return view;
    }

    private Callback callback;

    public AdOverlay(final Activity activity, AdItem ad) {
        // view is always null in a new instance, so this branch always runs.
        if (view == null) {
            activityRef = new WeakReference<>(activity);
            view = new RewardView(activity, ad);
            view.setH5Listener(new RewardView.RewardListener() {
                @Override
                public void onReward() {
                    AdOverlay.this.onReward();
                }

                @Override
                public void onClaim() {
                    // A claim from the view is reported as an impression.
                    AdOverlay.this.onImpression();
                }

                @Override
                public void onClose() {
                    // A close from inside the view detaches it and notifies the callback, but a
                    // later show can still reuse it.
                    AdOverlay.this.remove();
                }
            });
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * remove runs first, so the callback still receives onClose before it is cleared.
     */
    public void recycle() {
        remove();
        view.listener = null;
        view = null;
        callback = null;
    }

    public void resumeView() {
        if (view != null)
            view.startCountdown();
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
            view.cancelCountdown();
        }
    }

    public void show() {
        if (view != null) {
            // The view is attached only when it is detached, so repeated show calls do not add it
            // twice.
            if(view.getParent() == null) {
                if(activityRef != null && activityRef.get() != null) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    activityRef.get().addContentView(view, params);
                }
            }
            view.setVisibility(View.VISIBLE);
            // The view is reloaded and reset on every show, so it restarts rather than resuming.
            view.reload();
            view.reset();
        }
    }

    private void remove() {
        if (view != null) {
            // Errors while detaching are printed and swallowed, and the callback's onClose still
            // fires.
            try {
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);
                view.cancelCountdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null)
            callback.onClose();
    }


    private void onReward() {
        if (callback != null)
            callback.onReward();
    }

    private void onImpression() {
        if (callback != null)
            callback.onImpression();

    }

    public interface Callback {
        void onReward();
        void onImpression();
        void onClose();
    }
}
