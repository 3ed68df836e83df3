package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the game host, which is not rebuilt here): a plain FrameLayout
 * that keeps and logs each message the Android side sends to the game. As the engine's player does, it holds the
 * surface the game is drawn on, a plain SurfaceView, as its first child.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        currentActivity = activity;
        this.lifecycleEvents = lifecycleEvents;
        addView(new SurfaceView(activity));
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        // Only records and logs the call; the engine's UnitySendMessage delivers it to the named
        // GameObject's method.
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        Log.i("Unity", line);
    }

    public void newIntent(Intent intent) {
    }

    /**
     * Does nothing; the engine's player pauses the game.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerQuitted();
        }
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
