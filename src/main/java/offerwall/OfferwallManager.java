package offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.velridex.coinvibe.android.Settings2;

import app.dialog2.LoadingPresenter;

public class OfferwallManager extends LoadingPresenter {

    private IronSourceOfferwall ironSourceOfferwall;
    private TapjoyOfferwall tapjoyOfferwall;

    public OfferwallManager(Activity activity) {
        super(activity);
        if (!TextUtils.isEmpty(Settings2.source)) {
            ironSourceOfferwall = new IronSourceOfferwall(activity);
        }
        if (!TextUtils.isEmpty(Settings2.campaign)) {
            tapjoyOfferwall = new TapjoyOfferwall(activity);
        }
    }

    @Override
    public void onLoadingShown() {
        if (ironSourceOfferwall != null) {
            ironSourceOfferwall.onLoadingShown();
        }
        if (tapjoyOfferwall != null) {
            tapjoyOfferwall.onLoadingShown();
        }
    }

    @Override
    public void onLoadingHidden() {

    }

    public void showIronSource() {
        if (ironSourceOfferwall != null) {
            ironSourceOfferwall.onLoadingHidden();
        }
    }

    public void showTapjoy() {
        if (tapjoyOfferwall != null) {
            tapjoyOfferwall.onLoadingHidden();
        }
    }

    public void onStop() {
    }
}
