package components;

/**
 * Stand-in for the ad SDK's network provider (an outside ad service).
 */
public interface AdProvider {
}
