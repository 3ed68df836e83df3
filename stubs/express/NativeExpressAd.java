package express;

/**
 * Stand-in for the ad SDK's loaded express ad (an outside ad service): the placement it was
 * loaded for.
 */
public class NativeExpressAd {
    private final String placementId;

    public NativeExpressAd(String placementId) {
        this.placementId = placementId;
    }
}
