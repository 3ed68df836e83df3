package components;

/**
 * Stand-in for the ad SDK's native-ad factory type (an outside ad service).
 */
public interface NativeFactory {
}
