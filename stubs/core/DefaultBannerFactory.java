package core;

import components.BannerFactory;

/**
 * Stand-in for the ad SDK's default banner factory (an outside ad service).
 */
public class DefaultBannerFactory implements BannerFactory {
}
