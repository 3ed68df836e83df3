/*
 * Static helpers for the corner finders: float and int Euclidean distance, an int array sum, and
 * half-away-from-zero rounding, which CornerLocator.scanSegment uses to pick sample pixels.
 */
package corner.finder;

public final class GeometryUtils {

    private GeometryUtils() {}

    public static float distance(float x1, float y1, float x2, float y2) {
        float xDelta = x1 - x2;
        float yDelta = y1 - y2;
        return (float)Math.sqrt(xDelta * xDelta + yDelta * yDelta);
    }

    /**
     * The squares are computed in int, so the sum overflows once it passes 2147483647, for example
     * when both deltas are 32768.
     */
    public static float intDistance(int x1, int y1, int x2, int y2) {
        int xDelta = x1 - x2;
        int yDelta = y1 - y2;
        return (float) Math.sqrt(xDelta * xDelta + yDelta * yDelta);
    }


    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and -2.4 gives -2.
     */
    public static int round(float d) {
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }
}
