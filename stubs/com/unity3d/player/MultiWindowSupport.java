package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's multi-window helper: the activity is not resizable, not in multi-window mode. */
public class MultiWindowSupport {
    public static boolean getAllowResizableWindow(Activity activity) {
        return false;
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity) {
        return false;
    }
}
