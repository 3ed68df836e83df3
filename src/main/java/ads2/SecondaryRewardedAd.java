/*
 * Wraps the rewarded video of the app.ads3 AdManager as a secondary item. The constructor sets a
 * starting network and registers a static reward listener on the manager. Each event first copies
 * the serving ad's network onto this wrapper, then relays through getCallback, which returns the
 * same listener as getListener. A show is counted through onShown; click, reward and close are
 * only relayed.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdManager;
import ads4.BaseRewardedAd;
import ads4.RewardedAdListener;

public class SecondaryRewardedAd extends BaseRewardedAd {

    public SecondaryRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setNetwork(strings.StringDecoder.decode(new byte[]{}, ""));
        AdManager.setRewardListener(new RewardedAdListener() {
            @Override
            public void onAdShow(BaseRewardedAd ad) {
                // The network is copied before anything else, so counting and relaying both happen
                // with the real network in place.
                setNetwork(ad.getNetwork());
                // Counted on this wrapper rather than the inner ad, so the wrapper's limits decide
                // later availability.
                SecondaryRewardedAd.this.onShown();
                if (getCallback() != null){
                    getCallback().onAdShow(SecondaryRewardedAd.this);
                }
            }

            @Override
            public void onAdClicked(BaseRewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdClicked(SecondaryRewardedAd.this);
                }
            }

            @Override
            public void onAdRewarded(BaseRewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdRewarded(SecondaryRewardedAd.this);
                }
            }

            @Override
            public void onAdClosed(BaseRewardedAd ad) {
                setNetwork(ad.getNetwork());
                if (getCallback() != null){
                    getCallback().onAdClosed(SecondaryRewardedAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return AdManager.isRewardedVideoReady("");
    }

    @Override
    public void show(Activity activity, String adUnitId) {
        setAdUnitId(adUnitId);
        // The unit id is stored, then the activity and id are passed to the manager's rewarded
        // show.
        AdManager.showRewardedVideo(activity,adUnitId);
    }
}
