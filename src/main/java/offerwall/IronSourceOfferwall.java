/*
 * Shows the IronSource offerwall for the current user. load sets the user id, initialises the SDK
 * for the offerwall unit and registers a listener. show opens the wall only when the SDK reports
 * it available, and the base class loading indicator stays up until the wall opens or closes.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.velridex.coinvibe.android.App;
import com.velridex.coinvibe.android.AppSettings;

import app.offerwall.OfferWallBase;
import strings.StringDecoder;

public class IronSourceOfferwall extends OfferWallBase {

    public IronSourceOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + App.UID);

        // The user id is set before init so the SDK session is tied to App.UID.
        IronSource.setUserId(App.UID);
        IronSource.init(activity, AppSettings.ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);

        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // Credits are not granted here.
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onOfferwallOpened() {
                // Ends the loading indicator that show started, once the wall is on screen.
                hideLoading();
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + ironSourceError.getErrorMessage());
            }

            @Override
            public void onOfferwallClosed() {
                // Also clears the indicator on close, whichever of the two callbacks arrives.
                hideLoading();
            }

            @Override
            public void onOfferwallAvailable(boolean available) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + available);
            }
        });
    }

    @Override
    public void show() {
        // If the wall is not available, nothing happens: no loading indicator and no message.
        if (IronSource.isOfferwallAvailable()) {
            showLoading();
            IronSource.showOfferwall();
        }
    }
}
