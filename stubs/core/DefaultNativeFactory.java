package core;

import components.NativeFactory;

/**
 * Stand-in for the ad SDK's default native-ad factory (an outside ad service).
 */
public class DefaultNativeFactory implements NativeFactory {
}
