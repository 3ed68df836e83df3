/*
 * One callback per attempt, carrying the id, the outcome and the requested size and position.
 */
package adbase;

import android.app.Activity;

/**
 * Result of showing a mediated ad at a place: false lets the mediation try the next network.
 */
public interface FallbackListener {
    void onAdResult(Activity activity, String id, boolean result, int width, int height, int x, int y);
}
