/*
 * Checks, with the network switched off, that RewardedAdManager retries a failed load on the main
 * looper. The delay starts at one second, doubles after each failure and stays at 512 seconds from
 * the tenth retry on. Once a connected Wi-Fi network is reported, the next retry loads. The
 * listener only records load outcomes in a shared list, whose size counts the attempts.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {

    @Test
    public void failedLoadsAreRetriedWithADoublingDelayOfAtMost512Seconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network every load fails at once, so init reports one failure before any
        // time passes.
        shadowOf(cm).setActiveNetworkInfo(null);
        final List<String> events = new ArrayList<>();
        RewardedAdManager.getInstance().setAdUnitId("unit-a").setListener(new AdListener() {
            @Override
            public void onAdLoaded(String placement) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(String placement) {
                events.add("failed");
            }

            @Override
            public void onAdShow(String placement) {
            }

            @Override
            public void onAdClosed(String placement) {
            }

            @Override
            public void onAdClicked(String placement) {
            }

            @Override
            public void onAdRewarded(String placement) {
            }
        });

        RewardedAdManager.getInstance().init(activity);
        assertEquals(1, events.size());
        // Worked delays: attempt 0 waits 1000 << 0 = 1000 ms, attempt 3 waits 8000 ms, and
        // attempts 9 and 10 both wait 1000 << 9 = 512000 ms. Each round idles one millisecond
        // short of the delay and expects no new event, then idles the last millisecond and expects
        // exactly one more failure.
        for (int attempt = 0; attempt <= 10; attempt++) {
            long delay = 1000L << Math.min(attempt, 9);
            idle(delay - 1);
            assertEquals(attempt + 1, events.size());
            idle(1);
            assertEquals(attempt + 2, events.size());
        }

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 512 s is the capped delay, so after eleven failures the next retry falls inside this
        // window and now finds a connected network.
        idle(512_000);
        assertEquals("loaded", events.get(events.size() - 1));
        // The test expects a ready ad for a placement it never loaded by name.
        assertEquals(true, RewardedAdManager.getInstance().hasRewardedVideo("p"));
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due, so the
     * retry timers fire without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
