/*
 * Checks AdFrequencyLimiter's two limits for one ad id. The show count outlives the limiter object
 * and holds for a new limiter with the same id until resetCount is called. The minimum interval in
 * seconds holds after each recorded show.
 */
package ads.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFrequencyLimiterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countLimitIsKeptAcrossStartsUntilReset() {
        // Each test uses its own ad id, so the stored count of one cannot affect the other.
        AdFrequencyLimiter limiter = new AdFrequencyLimiter(context, "count-ad");
        limiter.setLimitCount(2);
        limiter.recordShown();
        assertTrue(limiter.canShow());
        limiter.recordShown();
        assertFalse(limiter.canShow());

        // A fresh limiter for the same id sees the two shows already recorded, so the count is
        // kept beyond the object.
        AdFrequencyLimiter next = new AdFrequencyLimiter(context, "count-ad");
        next.setLimitCount(2);
        assertFalse(next.canShow());
        next.resetCount();
        assertTrue(next.canShow());
    }

    @Test
    public void intervalLimitHoldsForItsSeconds() throws InterruptedException {
        AdFrequencyLimiter limiter = new AdFrequencyLimiter(context, "interval-ad");
        limiter.setLimitSeconds(1);
        assertTrue(limiter.canShow());
        limiter.recordShown();
        assertFalse(limiter.canShow());
        // 1100 ms leaves a 100 ms margin over the one-second interval; this waits in real time.
        Thread.sleep(1100);
        assertTrue(limiter.canShow());
    }
}
