package san.util;

/**
 * Stand-in for the ad SDK's placement rule check (an outside ad service): a placement matches
 * a rule that its id contains.
 */
public class PlacementMatcher {

    public static boolean matches(String placementId, String rule) {
        return placementId != null && rule != null && placementId.contains(rule);
    }
}
