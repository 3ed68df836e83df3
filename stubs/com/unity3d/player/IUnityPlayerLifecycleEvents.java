package com.unity3d.player;

/** Stand-in for the Unity engine's lifecycle callback interface. */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
