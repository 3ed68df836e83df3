package components;

/**
 * Stand-in for the ad SDK's banner factory type (an outside ad service).
 */
public interface BannerFactory {
}
