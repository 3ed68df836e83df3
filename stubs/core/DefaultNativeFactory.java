package core;

import components.BannerAdItem;

/**
 * Stand-in for the ad SDK's default native-ad factory (an outside ad service).
 */
public class DefaultNativeFactory implements BannerAdItem {
}
