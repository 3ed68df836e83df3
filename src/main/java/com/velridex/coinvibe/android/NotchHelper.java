/*
 * Decides whether the screen has a notch and estimates its height in pixels. On API 28 and later,
 * hasNotch uses the window's DisplayCutout. On older releases it tries, in order, a vendor flag,
 * two reflected static methods, a package-manager feature and a string resource, and stops at the
 * first true. getNotchHeight returns 0 unless hasNotch is true; otherwise it picks a height source
 * by manufacturer name and falls back to the cutout's first bounding rectangle. Each reflective
 * lookup catches its own exceptions and yields false or 0.
 */
package com.velridex.coinvibe.android;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import strings.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

public class NotchHelper {

    /**
     * Used as the int argument of the reflected method in hasNotchFlagInt and, converted from dp
     * to pixels, as one manufacturer's notch height.
     */
    private static final int DEFAULT_NOTCH_DP = 32;

    public static boolean isHuaweiNotch(Activity activity) {
        byte[] ret = new byte[]{};
        String flag = StringDecoder.decode(ret, "");

        // Only a flag of exactly 1 counts as a notch; the 0 returned on other devices or on
        // failure does not.
        return (getHuaweiNotchFlag(flag, activity) == 1);
    }

    public static int getHuaweiNotchFlag(String key, Activity activity) {
        int ret = 0;
        // Other manufacturers skip reflection and get 0.
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""))) {
            try {
                ClassLoader cl = activity.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass(StringDecoder.decode(new byte[]{}, ""));
                Class[] paramTypes = {String.class, Integer.TYPE};
                Method get = HwNotchSizeUtil.getMethod(StringDecoder.decode(new byte[]{}, ""), paramTypes);
                // The reflected method receives the key and the integer 0. The cast unboxes its
                // result, and a non-Integer result throws, leaving 0.
                Object[] params = {new String(key), new Integer(0)};
                ret = (int) get.invoke(HwNotchSizeUtil, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean hasNotchFromClass(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class notch = cl.loadClass(StringDecoder.decode(new byte[]{}, ""));
            Method get = notch.getMethod(StringDecoder.decode(new byte[]{}, ""));
            // Invoked as a static no-argument method, so the receiver argument is ignored; any
            // failure, including a non-Boolean result, leaves false.
            ret = (boolean)get.invoke(notch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasSystemNotchFeature(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean hasNotchFlagInt(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class featureClass = cl.loadClass(StringDecoder.decode(new byte[]{}, ""));
            Method get = featureClass.getMethod(StringDecoder.decode(new byte[]{}, ""), int.class);
            ret = (boolean) get.invoke(featureClass, DEFAULT_NOTCH_DP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchResource(Activity activity) {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""))) {
            try {
                Resources resources = activity.getResources();
                // getIdentifier returns 0 for an absent resource, which the check below turns into
                // false.
                int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                String description = null;
                if (resourceId > 0) {
                    description = resources.getString(resourceId);
                }
                return description != null && !TextUtils.isEmpty(description);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean hasDisplayCutout(Activity activity) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null while the decor view is not attached, so calling this
            // before the window is shown reports no cutout.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return hasDisplayCutout(activity);
        } else {
            // Later checks run only when earlier ones return false, and two of the reflective
            // checks run on every manufacturer.
            return isHuaweiNotch(activity) || hasNotchFromClass(activity) || hasSystemNotchFeature(activity) || hasNotchFlagInt(activity) || hasNotchResource(activity);
        }
    }

    public static int getNotchHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int ret = 0;
        // Lowercasing does not change the equalsIgnoreCase results below.
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        if (hasNotch(activity)) {
            // Manufacturer branches come before the cutout fallback, so on API 28 and later, named
            // manufacturers still use their own source.
            if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, "")) || manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""))) {
                ret = getNotchResourceHeight(activity);
            } else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, "")) || manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""))) {
                ret = getNotchHeightFromArray(activity);
            } else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""))) {
                // 32 dp is scaled by display density and truncated: at density 2.75 that is 88 px,
                // and at 3.0 it is 96 px.
                ret = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_NOTCH_DP, activity.getResources().getDisplayMetrics());
            } else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, "")) || manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""))) {
                // Fixed pixel counts, not scaled by density.
                ret = 80;
            } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""))) {
                ret = 82;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects.get(0) != null) {
                            return rects.get(0).bottom;
                        }
                    }
                }
            }
        }
        return ret;
    }


    public static int getNotchHeightFromArray(Activity activity) {
        int ret = 0;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class DisplayNotch = cl.loadClass(StringDecoder.decode(new byte[]{}, ""));
            Method get = DisplayNotch.getMethod(StringDecoder.decode(new byte[]{}, ""));
            //get.invoke()函数直接返回值是Object类型, 在这里要转成int[]
            ret = ((int[]) get.invoke(DisplayNotch))[1];
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getNotchResourceHeight(Activity activity) {
        int ret = 0;
        Resources resources = activity.getResources();
        // A missing resource gives id 0 and a result of 0; otherwise getDimensionPixelSize
        // converts the dimension to whole pixels.
        int screenHeightId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        if (screenHeightId > 0) {
            ret = resources.getDimensionPixelSize(screenHeightId);
        }
        return ret;
    }

}
