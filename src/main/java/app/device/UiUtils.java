/*
 * Provides UI helpers for an Activity that skip their work once the Activity is going away.
 * createLoadingDialog builds a loading dialog in code, with a spinner beside a text label on a
 * rounded background, sets the window width and shows it. showToast shows a short toast under the
 * same lifecycle check. Both use Activity.isDestroyed only on API 17 (JELLY_BEAN_MR1) and later,
 * where it exists, and on older versions check only isFinishing.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.core.SharedPrefs;
import strings.StringDecoder;

public class UiUtils {

    @SuppressLint("")
    public static Dialog createLoadingDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity);
        LinearLayout linearLayout;
        LinearLayout.LayoutParams linearLayoutParams;

        linearLayout = new LinearLayout(activity);
        linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutParams.setMargins(0, 0, 0, 0);

        linearLayout.setLayoutParams(linearLayoutParams);
        // View padding is in raw pixels, not dp, so the visible space shrinks on denser screens.
        linearLayout.setPadding(16, 20, 16, 20);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is also in pixels; GradientDrawable draws it as rounded corners behind the
        // row.
        gradientDrawable.setCornerRadius(8);
        gradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));

        linearLayout.setBackground(gradientDrawable);

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams labelTextViewLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        labelTextViewLP.gravity = Gravity.CENTER_VERTICAL;
        labelTextViewLP.leftMargin = 24;
        textView.setLayoutParams(labelTextViewLP);

        textView.setText(StringDecoder.decode(new byte[]{}, ""));

        linearLayout.addView(progressBar);
        linearLayout.addView(textView);

        dialog.setContentView(linearLayout);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Only the width is set, converted from 280 dp to pixels through SharedPrefs.dpToPx, so
        // the height still wraps the content.
        lp.width = SharedPrefs.dpToPx(activity, 280);

        dialogWindow.setAttributes(lp);

        // A transparent window background hides the default dialog frame, so only the rounded
        // layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Showing a dialog for an Activity that is finishing or destroyed can throw, so show is
        // skipped in those states.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        } else {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        return dialog;
    }

    public static void showToast(Activity activity, String msg) {
        // Uses the same version split as createLoadingDialog, returning early instead of showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity.isFinishing()) {
                return;
            }
        }

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
