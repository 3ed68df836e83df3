/*
 * Bundles the native factory, the banner factory and the network provider chosen through a fluent
 * Builder; build() wraps the builder, and each getter reads the builder's field at the moment it
 * is called.
 */
package app.sdk;

import components.AdProvider;
import components.NativeFactory;
import components.BannerFactory;

public class AdSdkConfig {

    /**
     * Kept by reference, not copied: a setter called on the same Builder after build() changes
     * what this config returns.
     */
    private Builder builder;

    private AdSdkConfig(Builder builder) {
        this.builder = builder;
    }

    public NativeFactory getNativeFactory() {
        return builder.nativeFactory;
    }

    public BannerFactory getBannerFactory() {
        return builder.bannerFactory;
    }

    public AdProvider getNetworkProvider() {
        return builder.networkProvider;
    }

    public static class Builder {

        private NativeFactory nativeFactory;
        private BannerFactory bannerFactory;
        private AdProvider networkProvider;

        public Builder setNativeFactory(NativeFactory nativeFactory) {
            this.nativeFactory = nativeFactory;
            return this;
        }

        public Builder setBannerFactory(BannerFactory factory) {
            this.bannerFactory = factory;
            return this;
        }

        public Builder setNetworkProvider(AdProvider networkProvider) {
            this.networkProvider = networkProvider;
            return this;
        }

        /**
         * Parts left unset stay null; build() checks nothing.
         */
        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }

}
