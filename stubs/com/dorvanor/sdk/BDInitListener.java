// Stand-in for the float-icon / reward / interaction ad SDK (BDAdvance): start callback, called members only.
package com.dorvanor.sdk;

public interface BDInitListener {
    void onSuccess();

    void onError(int code, String msg);
}
