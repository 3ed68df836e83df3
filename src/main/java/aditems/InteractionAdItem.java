/*
 * Adapts the interaction ad of the app.ads4 AdManager to BaseInterstitialAd. The constructor
 * registers a listener on the manager that counts a show through onShown and forwards close, show
 * and click to this item's listener. Success, failure and deeplink events do nothing. isAdReady
 * asks the manager. show stores the placement as the unit id and hands the activity to the
 * manager.
 */
package aditems;

import android.app.Activity;
import android.content.Context;

import com.dorvanor.sdk.BDAdvanceInteractionListener;

import ads4.BaseInterstitialAd;
import app.ads4.AdManager;

/**
 * Interstitial item of the secondary rotation backed by the float-icon SDK's interaction ad.
 */
public class InteractionAdItem extends BaseInterstitialAd {

    public InteractionAdItem(Context context, String placementId) {
        super(context, placementId);
        // getListener is checked each time an event arrives, so forwarding follows whatever
        // listener is current.
        AdManager.getInstance().setInteractionListener(new BDAdvanceInteractionListener() {
            @Override
            public void onAdClose() {
                if (getListener() != null) {
                    getListener().onAdClosed(InteractionAdItem.this);
                }
            }

            @Override
            public void onAdSuccess() {
            }

            @Override
            public void onAdShow() {
                // Counting comes before forwarding, so limit checks made in the listener include
                // this show.
                onShown();
                if (getListener() != null) {
                    getListener().onAdShow(InteractionAdItem.this);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) {
                    getListener().onAdClicked(InteractionAdItem.this);
                }
            }

            @Override
            public void onDeeplinkCallback(boolean success) {
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return AdManager.getInstance().isInteractionAdReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        // Unlike the other items, this one passes the activity on to the manager's show call.
        setAdUnitId(placement);
        AdManager.getInstance().showInteractionAd(activity);
    }
}
