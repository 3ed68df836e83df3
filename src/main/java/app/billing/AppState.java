/*
 * Shares a BillingListener and the current Activity through public static fields.
 */
package app.billing;

import android.app.Activity;

public class AppState {
    public static BillingListener stateHolder;
    public static Activity currentActivity;
}
