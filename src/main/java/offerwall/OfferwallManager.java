/*
 * Combines the IronSource and Tapjoy walls behind one OfferWallBase. Each wall is created only
 * when its key in AppSettings is non-empty. load forwards to every wall that was created, and each
 * per-network show method opens one wall; a wall left null is skipped without error.
 */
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
        // TextUtils.isEmpty treats null and "" the same, so a missing key leaves the field null.
        if (!TextUtils.isEmpty(AppSettings.ironSourceAppKey)) {
            ironSourceOfferwall = new IronSourceOfferwall(activity);
        }
        if (!TextUtils.isEmpty(AppSettings.tapjoySdkKey)) {
            tapjoyOfferwall = new TapjoyOfferwall(activity);
        }
    }

    @Override
    public void load() {
        if (ironSourceOfferwall != null) {
            ironSourceOfferwall.load();
        }
        if (tapjoyOfferwall != null) {
            tapjoyOfferwall.load();
        }
    }

    /**
     * The generic show does nothing; callers choose a network through showIronSource or
     * showTapjoy.
     */
    @Override
    public void show() {

    }

    public void showIronSource() {
        if (ironSourceOfferwall != null) {
            ironSourceOfferwall.show();
        }
    }

    public void showTapjoy() {
        if (tapjoyOfferwall != null) {
            tapjoyOfferwall.show();
        }
    }

    // No Fyber wall is set up in this app (no Fyber SDK, app key or wall class): there is nothing to show.
    public void showFyber() {
    }

    public void onStop() {
    }
}
