package com.huawei.hms.ads.identifier;

import android.content.Context;

/** Stand-in for Huawei's advertising-id client: this device has no Huawei services, so there is no id. */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
