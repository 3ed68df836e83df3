/*
 * Base for offer wall implementations that keeps the Activity it was built with and a reusable
 * loading dialog. init simply calls the subclass's load. showLoading attaches the dialog to the
 * Activity reported by AppHelper.getCurrentActivity rather than to the stored one.
 */
package app.offerwall;

import android.app.Activity;
import android.app.Dialog;

import app.dialog.DialogUtils;
import strings.StringDecoder;

public abstract class OfferWallBase {
    public static final String TAG = StringDecoder.decode(new byte[]{}, "");

    protected Activity activity;

    private Dialog loadingDialog;

    public OfferWallBase(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        load();
    }

    public void showLoading() {
        try {
            if (com.dorlebex.sdk.api.structure.AppHelper.getCurrentActivity() == null) {
                return;
            }

            if (com.dorlebex.sdk.api.structure.AppHelper.getCurrentActivity().isFinishing() || com.dorlebex.sdk.api.structure.AppHelper.getCurrentActivity().isDestroyed()) {
                return;
            }

            // A Dialog stays bound to the Activity context it was built with, so a new one is
            // created whenever the current Activity changes.
            if (loadingDialog == null || loadingDialog.getOwnerActivity() != com.dorlebex.sdk.api.structure.AppHelper.getCurrentActivity()) {
                loadingDialog = DialogUtils.createLoadingDialog(com.dorlebex.sdk.api.structure.AppHelper.getCurrentActivity());
                loadingDialog.setOwnerActivity(com.dorlebex.sdk.api.structure.AppHelper.getCurrentActivity());
            }

            // createLoadingDialog already shows the dialog for a live Activity, so this check
            // prevents a second show.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception exception) {
            // Errors from building or showing the dialog are printed and not rethrown.
            exception.printStackTrace();
        }
    }

    public void hideLoading() {
        // The dialog stays referenced after dismissal, so a later showLoading for the same
        // Activity reuses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public abstract void load();

    public abstract void show();
}
