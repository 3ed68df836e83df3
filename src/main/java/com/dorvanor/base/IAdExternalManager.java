/*
 * Two calls per network plug-in: request the permissions it needs given a Context, and report the
 * network SDK's version string.
 */
package com.dorvanor.base;

import android.content.Context;

/**
 * Plug-in interface through which the float-icon / reward SDK asks an ad network's plug-in for
 * its SDK version and permissions.
 */
public interface IAdExternalManager {
    void requestPermissionIfNecessary(Context context);

    String getSDKVersion();
}
