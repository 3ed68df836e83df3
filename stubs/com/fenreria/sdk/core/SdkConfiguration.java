// Stand-in for the Fenreria ad SDK: its start settings, called members only.
package com.fenreria.sdk.core;

public class SdkConfiguration {
    final String appKey;
    final String appSecret;

    private SdkConfiguration(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(appKey, appSecret);
        }
    }
}
