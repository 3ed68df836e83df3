// Stand-in for the Fenreria ad SDK: start callback, called members only.
package com.fenreria.sdk.core;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
