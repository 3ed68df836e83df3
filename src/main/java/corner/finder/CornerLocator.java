/*
 * Finds the four corners of a black region in a BitMatrix. It starts from a small square around a
 * chosen point, the image center by default. findCorners pushes the right, bottom, left and top
 * borders outward until each lies on an all-white line, and repeats the pass while any border
 * moved. From each corner of the final box it then scans ever longer diagonals inward until one
 * hits black, and orderCorners shifts and orders the four hits. NotFoundException is thrown if the
 * start square leaves the image, a border runs off the image, no border ever touched black, or a
 * diagonal finds nothing.
 */
package corner.finder;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class CornerLocator {

    private static final int DEFAULT_SIZE = 10;
    private static final int UNIT_STEP = 1;

    private final BitMatrix matrix;
    private final int height;
    private final int width;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * The default start is a 10-pixel square with half size 5 around the image center. A 200x100
     * matrix gives left 95, right 105, top 45 and bottom 55.
     */
    public CornerLocator(BitMatrix matrix) throws NotFoundException {
        this(matrix, DEFAULT_SIZE, matrix.getWidth() / 2, matrix.getHeight() / 2);
    }

    public CornerLocator(BitMatrix matrix, int initSize, int x, int y) throws NotFoundException {
        this.matrix = matrix;
        this.height = matrix.getHeight();
        this.width = matrix.getWidth();
        int halfSize = initSize / 2;
        this.left = x - halfSize;
        this.right = x + halfSize;
        this.top = y - halfSize;
        this.bottom = y + halfSize;
        // The start square must lie fully inside the image, with right and bottom strictly below
        // width and height.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
    public ResultPoint[] findCorners() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        boolean sizeExceeded = false;
        boolean aBlackPointFoundOnBorder = true;
        boolean atLeastOneBlackPointFoundOnBorder = false;
        boolean atLeastOneBlackPointFoundOnRight = false;
        boolean atLeastOneBlackPointFoundOnBottom = false;
        boolean atLeastOneBlackPointFoundOnLeft = false;
        boolean atLeastOneBlackPointFoundOnTop = false;

        while (aBlackPointFoundOnBorder) {

            aBlackPointFoundOnBorder = false;

            // Push each border outwards while it still touches black pixels
            boolean rightBorderNotWhite = true;
            // Until this side first meets black, the border also moves over white lines, so a
            // start square in a white area still reaches the region. After the first hit, the
            // border stops on the first white line.
            while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < width) {
                rightBorderNotWhite = scanHasPixel(top, bottom, right, false);
                if (rightBorderNotWhite) {
                    right++;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnRight = true;
                } else if (!atLeastOneBlackPointFoundOnRight) {
                    right++;
                }
            }

            // Each side is grown only if the previous one stayed inside the image. Otherwise
            // control falls through to the sizeExceeded exit.
            if (right < width) {
                boolean bottomBorderNotWhite = true;
                while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && bottom < height) {
                    bottomBorderNotWhite = scanHasPixel(left, right, bottom, true);
                    if (bottomBorderNotWhite) {
                        bottom++;
                        aBlackPointFoundOnBorder = true;
                        atLeastOneBlackPointFoundOnBottom = true;
                    } else if (!atLeastOneBlackPointFoundOnBottom) {
                        bottom++;
                    }
                }

                if (bottom < height) {
                    boolean leftBorderNotWhite = true;
                    while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
                        leftBorderNotWhite = scanHasPixel(top, bottom, left, false);
                        if (leftBorderNotWhite) {
                            left--;
                            aBlackPointFoundOnBorder = true;
                            atLeastOneBlackPointFoundOnLeft = true;
                        } else if (!atLeastOneBlackPointFoundOnLeft) {
                            left--;
                        }
                    }

                    if (left >= 0) {
                        boolean topBorderNotWhite = true;
                        while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
                            topBorderNotWhite = scanHasPixel(left, right, top, true);
                            if (topBorderNotWhite) {
                                top--;
                                aBlackPointFoundOnBorder = true;
                                atLeastOneBlackPointFoundOnTop = true;
                            } else if (!atLeastOneBlackPointFoundOnTop) {
                                top--;
                            }
                        }

                        // The pass stayed inside the image; the loop runs again only if some
                        // border moved, because moving one side lengthens the lines the other
                        // sides must test.
                        if (top >= 0) {
                            if (aBlackPointFoundOnBorder) {
                                atLeastOneBlackPointFoundOnBorder = true;
                            }
                            continue;
                        }
                    }
                }
            }
            // Reached only when a border ran past the image edge. A pass with no movement leaves
            // through continue and the loop test instead.
            sizeExceeded = true;
            break;
        }

        if (!sizeExceeded && atLeastOneBlackPointFoundOnBorder) {


            // Diagonal length is capped by the box width; the height is not used, so a tall narrow
            // box limits every corner search to its width.
            int maxSize = right - left;

            // For each corner of the region, scan ever longer diagonals until one hits a black pixel
            ResultPoint bottomLeft = null;
            int sq1 = UNIT_STEP;
            while (bottomLeft == null && sq1 < maxSize) {
                // The segment from (left, bottom - sq1) to (left + sq1, bottom) cuts across the
                // bottom-left corner. Growing sq1 sweeps it inward until some sample lands on
                // black.
                bottomLeft = scanSegment(left, bottom - sq1, left + sq1, bottom);
                sq1 += UNIT_STEP;
            }
            if (bottomLeft == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            ResultPoint topLeft = null;
            int sq2 = UNIT_STEP;
            while (topLeft == null && sq2 < maxSize) {
                topLeft = scanSegment(left, top + sq2, left + sq2, top);
                sq2 += UNIT_STEP;
            }
            if (topLeft == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            ResultPoint topRight = null;
            int sq3 = UNIT_STEP;
            while (topRight == null && sq3 < maxSize) {
                topRight = scanSegment(right, top + sq3, right - sq3, top);
                sq3 += UNIT_STEP;
            }
            if (topRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            ResultPoint bottomRight = null;
            int sq4 = UNIT_STEP;
            while (bottomRight == null && sq4 < maxSize) {
                bottomRight = scanSegment(right, bottom - sq4, right - sq4, bottom);
                sq4 += UNIT_STEP;
            }
            if (bottomRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            // Hits are passed as d = bottomRight, z = bottomLeft, b = topRight, a = topLeft.
            return orderCorners(bottomRight, bottomLeft, topRight, topLeft);

        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Samples `steps` rounded points from the start toward the end and returns the first black
     * one; the end point itself is never sampled. From (0,4) to (4,0) the distance is 5.66, which
     * rounds to 6 steps of (0.67, -0.67). Equal endpoints give 0 steps and null.
     */
    private ResultPoint scanSegment(float startX, float startY, float endX, float endY) {

        int steps = GeometryUtils.round(GeometryUtils.distance(startX, startY, endX, endY));
        float stepX = (endX - startX) / steps;
        float stepY = (endY - startY) / steps;

        for (int i = 0; i < steps; i++) {

            int xi = GeometryUtils.round(startX + i * stepX);
            int yi = GeometryUtils.round(startY + i * stepY);
            if (this.matrix.get(xi, yi)) {
                return new ResultPoint(xi, yi);
            }
        }
        return null;
    }

    /**
     * Output order is top-left, bottom-left, top-right, bottom-right, each shifted by one pixel on
     * both axes. When the bottom-right hit lies right of the image midline, every shift points
     * into the box, so a top-left hit at (10,10) becomes (11,11). Otherwise a different set of
     * signs is applied.
     */
    private ResultPoint[] orderCorners(ResultPoint d, ResultPoint z, ResultPoint b, ResultPoint a) {

        float yd = d.getY();
        float xd = d.getX();

        float yz = z.getY();
        float xz = z.getX();

        float yb = b.getY();
        float xb = b.getX();

        float ya = a.getY();
        float xa = a.getX();

        if (xd < width / 2.0f) {

            return new ResultPoint[] { new ResultPoint(xa - 1, ya + 1),
                    new ResultPoint(xz + 1, yz + 1),
                    new ResultPoint(xb - 1, yb - 1),
                    new ResultPoint(xd + 1, yd - 1) };
        } else {

            return new ResultPoint[] { new ResultPoint(xa + 1, ya + 1),
                    new ResultPoint(xz + 1, yz - 1),
                    new ResultPoint(xb - 1, yb + 1),
                    new ResultPoint(xd - 1, yd - 1) };
        }
    }

    /**
     * Checks the inclusive line from fromStart to toEnd, on row `constant` when horizontal or on
     * that column otherwise, for any black pixel. A span of 45..55 tests 11 pixels.
     */
    private boolean scanHasPixel(int fromStart, int toEnd, int constant, boolean isHorizontal) {

        // Scan left to right
        if (isHorizontal) {
            for (int xi = fromStart; xi <= toEnd; xi++) {
                if (this.matrix.get(xi, constant)) {
                    return true;
                }
            }
        } else {
            for (int yi = fromStart; yi <= toEnd; yi++) {
                if (this.matrix.get(constant, yi)) {
                    return true;
                }
            }
        }
        return false;
    }
}
