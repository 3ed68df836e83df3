/*
 * Checks whether the package name equals Constants.defaultValue; defaultText seeds purchase
 * IntentData text.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

public class BillingConstants {
    public static String defaultText;

    public static boolean isBillingTestPackName(Context context) {
        return TextUtils.equals(context.getPackageName(), Constants.defaultValue);
    }
}
