/*
 * Shows a Tapjoy offerwall placement. load connects the SDK with connect flags that carry App.UID
 * and only logs the outcome. show needs a finished connection; it sets the user id, requests the
 * placement content and displays it when the request succeeds. The base class loading indicator
 * lasts from the request until success or failure.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.velridex.coinvibe.android.App;
import com.velridex.coinvibe.android.AppSettings;

import app.offerwall.OfferWallBase;
import strings.StringDecoder;

import java.util.Hashtable;

public class TapjoyOfferwall extends OfferWallBase {

    public TapjoyOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        // Any exception while starting the connection is printed and swallowed, so load never
        // fails its caller; show then finds the SDK not connected and does nothing.
        try {
            Hashtable<String, String> connectFlags = new Hashtable<>();
            // The flag key is decoded at run time; its value is the app's user id.
            connectFlags.put(StringDecoder.decode(new byte[]{}, ""), App.UID);

            // Connecting is asynchronous and its result is only logged, so show checks
            // Tapjoy.isConnected instead of relying on a stored flag.
            Tapjoy.connect(activity, AppSettings.tapjoySdkKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onConnectFailure() {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());

        // The user id is set again on every show call, just before the placement is requested.
        Tapjoy.setUserID(App.UID);

        // If the connection has not finished or has failed, show returns silently without the
        // loading indicator.
        if (Tapjoy.isConnected()) {
            showLoading();
            TJPlacement p = Tapjoy.getPlacement(StringDecoder.decode(new byte[]{}, ""), new TJPlacementListener() {

                @Override
                public void onClick(TJPlacement tjPlacement) {

                }

                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    // The indicator started before the request ends here, and the fetched content
                    // is then displayed.
                    hideLoading();
                    placement.showContent();
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.message);
                    // On failure the indicator is hidden and nothing is shown; the error message
                    // is only logged.
                    hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + placement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                    // Reward requests are only logged; this class grants nothing for them.
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }
            });

            // The request starts only after the listener is attached, so its success or failure
            // reaches the callbacks above.
            p.requestContent();
        }
    }
}
