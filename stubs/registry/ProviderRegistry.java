package registry;

import components.AdProvider;

/**
 * Stand-in for the ad SDK's provider registry (an outside ad service): holds the network provider
 * of the config the SDK was started with.
 */
public class ProviderRegistry {
    private static AdProvider provider;

    public static void setProvider(AdProvider adProvider) {
        provider = adProvider;
    }

    public static AdProvider getProvider() {
        return provider;
    }
}
