package com.google.android.finsky.externalreferrer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for the Play Store's install-referrer service (a host app, com.android.vending), answering the real
 * install-referrer client through the client's own binder interface. It answers with the referrer of this install,
 * as recorded by {@link #recordInstall} when the app was installed; with none recorded the referrer is empty.
 * Under Robolectric, a test registers it as the service that the client's bind intent reaches.
 */
public class GetInstallReferrerService extends Service {
    private static final Bundle install = new Bundle();

    public static void recordInstall(String referrer, long clickSeconds, long installBeginSeconds) {
        install.putString("install_referrer", referrer);
        install.putLong("referrer_click_timestamp_seconds", clickSeconds);
        install.putLong("install_begin_timestamp_seconds", installBeginSeconds);
    }

    private final IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
        @Override
        public Bundle c(Bundle request) {
            return new Bundle(install);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
