/*
 * Builds a loading dialog in code, a horizontal row with an indeterminate spinner and a text label
 * on a rounded background, and shows short toasts. Both do their work only while the given
 * Activity is not finishing and, on API 17 and later, not destroyed. createLoadingDialog returns
 * the Dialog even when it decides not to show it, so callers can still show or dismiss it later.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.core.SharedPrefs;
import strings.StringDecoder;

public class DialogUtils {
    /**
     * Create and show a loading dialog
     *
     * @param context The context of the Activity
     */
    @SuppressLint("")
    public static Dialog createLoadingDialog(Activity context) {
        Dialog dialog = new Dialog(context);

        LinearLayout linearLayout = new LinearLayout(context);
        // MATCH_PARENT width lets the row fill the dialog window, whose width is set further down.
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayoutParams.setMargins(0, 0, 0, 0);  // Outer margin (margins around the dialog)

        linearLayout.setLayoutParams(rootLayoutParams);
        // These padding values are raw pixels, not dp, so the padding looks smaller on denser
        // screens.
        linearLayout.setPadding(16, 20, 16, 20);

        // Create background
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8f);  // Corner radius
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it, so the exception reaches the caller.
        background.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));

        // Set background
        linearLayout.setBackground(background);

        // Create ProgressBar
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Set ProgressBar layout params
        progressBar.setLayoutParams(progressBarParams);

        // Create TextView
        TextView loadingText = new TextView(context);
        // Weight 1 makes the label take all horizontal space left over after the spinner.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        textViewParams.leftMargin = 24;  // in pixels

        loadingText.setLayoutParams(textViewParams);
        loadingText.setText(StringDecoder.decode(new byte[]{}, ""));

        // Add views to LinearLayout
        linearLayout.addView(progressBar);
        linearLayout.addView(loadingText);

        // Set the content view to the dialog
        dialog.setContentView(linearLayout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Only the window width is replaced, using the value from SharedPrefs.dpToPx(context,
        // 280); the height keeps the window's default.
        wl.width = SharedPrefs.dpToPx(context, 280);
        window.setAttributes(wl);

        // A transparent window background leaves only the rounded GradientDrawable visible,
        // without the default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions check
        // isFinishing alone; showing a dialog for a dead Activity can throw
        // WindowManager.BadTokenException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!context.isFinishing() && !context.isDestroyed()) {
                dialog.show();
            }
        } else if (!context.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Uses the same lifecycle guard as createLoadingDialog and returns without a toast when the
     * Activity is going away.
     */
    public static void showToast(Activity activity, String messageText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed()) return;
        } else {
            if (activity.isFinishing()) return;
        }

        Toast.makeText(activity, messageText, Toast.LENGTH_SHORT).show();
    }
}
