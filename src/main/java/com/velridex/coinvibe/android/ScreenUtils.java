/*
 * Reports screen height and width in pixels and a resource-defined dimension, and subtracts that
 * dimension from the height; a null context gives 0 throughout.
 */
package com.velridex.coinvibe.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import strings.StringDecoder;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        if (context != null) {
            // The service name is decoded at run time and cast to WindowManager. Height comes from
            // the default display, while width uses resource display metrics.
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return 0;
    }

    public static int getResourceDimension(Context ctx) {
        if (ctx != null) {
            Resources res = ctx.getResources();
            int statusBarHeightId = res.getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // There is no id check here: a missing resource gives id 0, and getDimensionPixelSize
            // then throws Resources.NotFoundException. getResourceDimensionSafe returns 0 instead.
            return res.getDimensionPixelSize(statusBarHeightId);
        }
        return 0;
    }

    public static int getResourceDimensionSafe(Context ctx) {
        if (ctx != null) {
            int statusBarHeightId = ctx.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            if (statusBarHeightId > 0) {
                return ctx.getResources().getDimensionPixelSize(statusBarHeightId);
            }
        }
        return 0;
    }

    public static int getUsableHeight(Context context) {
        // Example: a 2400-pixel height and a 72-pixel dimension give 2328.
        return getScreenHeight(context) - getResourceDimensionSafe(context);
    }


}
