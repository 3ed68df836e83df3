/*
 * Finds four extreme points of a black region in a ZXing BitMatrix by stepping outward from the
 * image center. findCorners traces up, left, right and down in turn, and each later trace is
 * confined to a box built from the edges already found. Each trace asks findRunBounds for the
 * black run on the current row or column. The upward trace is repeated at the end inside the final
 * box. NotFoundException is thrown when the first step of a trace finds no run, or when the trace
 * leaves its box while runs are still found.
 */
package corner.finder;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

@Deprecated
public final class BoundaryLocator {
    private static final int WINDOW_SIZE = 32;
    private final BitMatrix matrix;

    public BoundaryLocator(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public ResultPoint[] findCorners() throws NotFoundException {
        int height = this.matrix.getHeight();
        int width = this.matrix.getWidth();
        int top, bottom, left, right;

        int centerY = height / 2;
        int centerX = width / 2;
        // The step size grows with the image and is at least one pixel. For example, a
        // 1024-pixel-tall image steps 4 rows at a time.
        int deltaY = Math.max(1, height / 256);
        int deltaX = Math.max(1, width / 256);

        // The first trace goes up from the center across the full width and tolerates white gaps
        // of up to centerX/2 pixels inside a row's run.
        ResultPoint pointA = traceEdge(centerX, 0, 0, width, centerY, -deltaY, 0, height, centerX / 2);
        // Each edge found is pushed out by one pixel and used as a bound for the later traces, so
        // those traces stay inside what is already known.
        top = (int) pointA.getY() - 1;
        ResultPoint pointB = traceEdge(centerX, -deltaX, 0, width, centerY, 0, top, height, centerY / 2);
        left = (int) pointB.getX() - 1;
        ResultPoint pointC = traceEdge(centerX, deltaX, left, width, centerY, 0, top, height, centerY / 2);
        right = (int) pointC.getX() + 1;
        ResultPoint pointD = traceEdge(centerX, 0, left, right, centerY, deltaY, top, height, centerX / 2);
        bottom = (int) pointD.getY() + 1;

        // Re-traces the top inside the final left, right and bottom box with a tighter gap limit
        // of centerX/4. Rows spreading past the sides found later no longer count.
        pointA = traceEdge(centerX, 0, left, right, centerY, -deltaY, top, bottom, centerX / 4);

        return new ResultPoint[] { pointA, pointB, pointC, pointD };
    }

    // Steps from the center in the given direction until a row/column holds no black run,
    // then returns the edge point of the last run found.
    private ResultPoint traceEdge(int centerX, int deltaX, int left, int right,
                                  int centerY, int deltaY, int top, int bottom, int maxWhiteRun)
            throws NotFoundException {

        int x = centerX;
        int y = centerY;

        // Null until some step finds a run, which turns a miss on the very first step into
        // NotFoundException.
        int[] previousRange = null;

        while (y < bottom && y >= top &&
                x < right && x >= left) {

            int[] range;
            if (deltaX == 0) {
                range = findRunBounds(y, maxWhiteRun, left, right, true);
            } else {
                range = findRunBounds(x, maxWhiteRun, top, bottom, false);
            }

            if (range == null) {
                if (previousRange == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (deltaX == 0) {
                    int previousY = y - deltaY;

                    // When the last run straddles the center, the left end is taken while moving
                    // down and the right end while moving up. Otherwise the end farther from the
                    // center is taken: a run of 10..40 with centerX 50 gives x = 10.
                    if (previousRange[0] < centerX) {
                        if (previousRange[1] > centerX) {
                            return new ResultPoint(previousRange[deltaY > 0 ? 0 : 1], previousY);
                        }
                        return new ResultPoint(previousRange[0], previousY);
                    } else {
                        return new ResultPoint(previousRange[1], previousY);
                    }

                } else {
                    int previousX = x - deltaX;

                    if (previousRange[0] < centerY) {
                        if (previousRange[1] > centerY) {
                            return new ResultPoint(previousX, previousRange[deltaX < 0 ? 0 : 1]);
                        }
                        return new ResultPoint(previousX, previousRange[0]);
                    } else {
                        return new ResultPoint(previousX, previousRange[1]);
                    }
                }
            }
            y += deltaY;
            x += deltaX;
            previousRange = range;
        }
        // Reaching the box edge while every step still finds a run also counts as not found.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Grows outward from the midpoint of [start, end) along one row (horizontal) or column. It
     * steps over a white gap when black follows within maxGap pixels, so a white midpoint can
     * still yield a run. Returns {first, last} of the span, or null when the span is shorter than
     * two pixels; a lone black pixel at the midpoint gives null.
     */
    private int[] findRunBounds(int fixed, int maxGap, int start, int end, boolean horizontal) {
        int center = (start + end) / 2;
        int left = center;
        while (left >= start) {
            if (horizontal ? this.matrix.get(left, fixed) : this.matrix.get(fixed, left)) {
                left--;
            } else {
                int gapEnd = left;
                while (--gapEnd >= start && !(horizontal ? this.matrix.get(gapEnd, fixed) : this.matrix.get(fixed, gapEnd)));
                // Stops when no black is found before start or the gap is wider than maxGap. With
                // maxGap 3 and white at 20, black at 17 continues the scan from 17, while black
                // only at 16 stops it.
                if (gapEnd < start || left - gapEnd > maxGap) {
                    break;
                }
                left = gapEnd;
            }
        }
        // left rests on the first pixel outside the run, so the run begins one past it. The right
        // scan mirrors this with runEnd = right - 1.
        int runStart = left + 1;
        // Scan to right
        int right = center;
        while (right < end) {
            if (horizontal ? this.matrix.get(right, fixed) : this.matrix.get(fixed, right)) {
                right++;
            } else {
                int gapEnd = right;
                while (++gapEnd < end && !(horizontal ? this.matrix.get(gapEnd, fixed) : this.matrix.get(fixed, gapEnd)));
                if (gapEnd >= end || gapEnd - right > maxGap) {
                    break;
                }
                right = gapEnd;
            }
        }
        int runEnd = right - 1;

        if (runEnd > runStart) {
            return new int[] { runStart, runEnd };
        }
        return null;
    }
}
