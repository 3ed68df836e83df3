/*
 * Adapts a shared rewarded-ad manager singleton to the BaseRewardedAd contract. The constructor
 * registers one listener on the manager that forwards show, reward, close and click events to the
 * callback the base class holds, passing this adapter as the ad. Load events are ignored.
 * Readiness and showing are handed straight to the manager.
 */
package ads2;

import ads.AdListener;
import ads.RewardedAdManager;
import ads4.BaseRewardedAd;

import android.app.Activity;
import android.content.Context;

public class AeRewardedAd extends BaseRewardedAd {
    public AeRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        // Each callback reads getCallback() when the event fires, so a callback set after
        // construction still gets events, and a null callback turns the event into a no-op.
        RewardedAdManager.getInstance().setListener(new AdListener() {
            @Override
            public void onAdLoaded(String placement) {

            }

            @Override
            public void onAdLoadFailed(String placement) {

            }

            @Override
            public void onAdShow(String placement) {
                // onShown runs before the null check, so the base class records the show even when
                // no callback is attached.
                AeRewardedAd.this.onShown();
                if (getCallback() != null){
                    getCallback().onAdShow(AeRewardedAd.this);
                }
            }

            @Override
            public void onAdRewarded(String placement) {
                // The reward is forwarded only to the callback; this adapter keeps no reward state
                // of its own.
                if (getCallback() != null){
                    getCallback().onAdRewarded(AeRewardedAd.this);
                }
            }

            @Override
            public void onAdClosed(String placement) {
                if (getCallback() != null){
                    getCallback().onAdClosed(AeRewardedAd.this);
                }
            }

            @Override
            public void onAdClicked(String placement) {
                if (getCallback() != null){
                    getCallback().onAdClicked(AeRewardedAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return RewardedAdManager.getInstance().hasRewardedVideo("");
    }

    @Override
    public void show(Activity activity, String adUnitId) {
        // The id passed here replaces the constructor's id, and the same id goes to the manager.
        setAdUnitId(adUnitId);
        RewardedAdManager.getInstance().show(activity,adUnitId);
    }
}
