package com.ironsource.conf;

/** Stand-in for the IronSource SDK's debug settings: the two flags that the app sets, built by a builder. */
public class DebugSettings {
    public final boolean assetsDex;
    public final boolean devicePkgsDisable;

    private DebugSettings(Builder builder) {
        assetsDex = builder.assetsDex;
        devicePkgsDisable = builder.devicePkgsDisable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean assetsDex;
        private boolean devicePkgsDisable;

        public Builder setAssetsDex(boolean assetsDex) {
            this.assetsDex = assetsDex;
            return this;
        }

        public Builder setDevicePkgsDisable(boolean devicePkgsDisable) {
            this.devicePkgsDisable = devicePkgsDisable;
            return this;
        }

        public DebugSettings build() {
            return new DebugSettings(this);
        }
    }
}
