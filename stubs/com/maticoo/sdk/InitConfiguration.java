// Stand-in for the Maticoo ad SDK: its start settings, called members only.
package com.maticoo.sdk;

public class InitConfiguration {
    private final String appKey;
    private final boolean logEnable;

    private InitConfiguration(String appKey, boolean logEnable) {
        this.appKey = appKey;
        this.logEnable = logEnable;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Builder {
        private String appKey;
        private boolean logEnable;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(appKey, logEnable);
        }
    }
}
