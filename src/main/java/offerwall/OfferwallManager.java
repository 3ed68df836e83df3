package offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.velridex.coinvibe.android.AppSettings;

import app.offerwall.OfferWallBase;

public class OfferwallManager extends OfferWallBase {

    private IronSourceOfferwall ironSourceOfferwall;
    private TapjoyOfferwall tapjoyOfferwall;

    public OfferwallManager(Activity activity) {
        super(activity);
        if (!TextUtils.isEmpty(AppSettings.ironSourceAppKey)) {
            ironSourceOfferwall = new IronSourceOfferwall(activity);
        }
        if (!TextUtils.isEmpty(AppSettings.tapjoySdkKey)) {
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

    // No Fyber wall is set up in this app (no Fyber SDK, app key or wall class): there is nothing to show.
    public void showFyber() {
    }

    public void onStop() {
    }
}
