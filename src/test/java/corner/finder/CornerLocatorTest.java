/*
 * Checks CornerLocator and BoundaryLocator on 60 x 60 BitMatrix images that hold either one black
 * square or nothing. Both return four ResultPoints in a fixed order, which assertCorners compares
 * exactly. Both throw NotFoundException on an all-white image.
 */
package corner.finder;

import static org.junit.Assert.assertEquals;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class CornerLocatorTest {

    private static BitMatrix squareAt(int left, int top, int size) {
        BitMatrix matrix = new BitMatrix(60, 60);
        // setRegion sets size x size pixels from (left, top), so squareAt(20, 20, 20) covers
        // columns and rows 20 to 39.
        matrix.setRegion(left, top, size, size);
        return matrix;
    }

    @Test
    public void findsTheFourCornersOfABlackSquare() throws NotFoundException {
        ResultPoint[] corners = new CornerLocator(squareAt(20, 20, 20)).findCorners();

        // The square spans 20..39; the corners come back one pixel inside it.
        assertCorners(corners, 21, 21, 21, 38, 38, 21, 38, 38);
    }

    @Test
    public void boundaryLocatorFindsTheEdgesOfABlackSquare() throws NotFoundException {
        ResultPoint[] corners = new BoundaryLocator(squareAt(20, 20, 20)).findCorners();

        // Top, left, right and bottom edge points.
        assertCorners(corners, 39, 20, 20, 20, 39, 39, 20, 39);
    }

    /**
     * xy holds x, y pairs in corner order, and a tolerance of 0 demands exact coordinates.
     */
    private static void assertCorners(ResultPoint[] corners, float... xy) {
        assertEquals(4, corners.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(xy[2 * i], corners[i].getX(), 0f);
            assertEquals(xy[2 * i + 1], corners[i].getY(), 0f);
        }
    }

    @Test(expected = NotFoundException.class)
    public void startWindowOutsideTheImageIsRejected() throws NotFoundException {
        // The window arguments are checked in the constructor, so it throws before findCorners is
        // ever called.
        new CornerLocator(squareAt(20, 20, 20), 10, 3, 30);
    }

    @Test(expected = NotFoundException.class)
    public void whiteImageHasNoCorners() throws NotFoundException {
        new CornerLocator(new BitMatrix(60, 60)).findCorners();
    }

    @Test(expected = NotFoundException.class)
    public void boundaryLocatorFindsNothingInAWhiteImage() throws NotFoundException {
        new BoundaryLocator(new BitMatrix(60, 60)).findCorners();
    }
}
