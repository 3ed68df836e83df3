package ads;

/**
 * Stand-in for the ad SDK's base type of a loaded ad item (an outside ad service).
 */
public abstract class AdItem {
}
