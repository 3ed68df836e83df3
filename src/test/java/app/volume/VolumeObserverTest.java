/*
 * Checks that a VolumeObserver built by VolumeObserverFactory reports the music stream's volume as
 * a ratio of its maximum, and that VolumeRatio clamps that ratio into the range 0 to 1. The
 * observer reacts to system settings change notifications and posts through a main-looper Handler,
 * so the test idles the looper after each notification before reading the collected ratios.
 */
package app.volume;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VolumeObserverTest {

    @Test
    public void reportsTheMusicVolumeRatioWhenItChanges() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starts at full volume, so the first ratio reported is 1.0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        List<Float> ratios = new ArrayList<>();

        VolumeObserver observer = new VolumeObserverFactory().createObserver(new Handler(Looper.getMainLooper()),
                context, new VolumeRatioFactory().createVolumeRatio(), ratios::add);
        observer.start();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        // This second notification arrives with the volume unchanged and must add nothing, so the
        // list ends with two entries and not three.
        context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        observer.stop();

        assertEquals(List.of(1.0f, 0.0f), ratios);
    }

    @Test
    public void ratioIsClampedToZeroAndOne() {
        VolumeRatio ratio = new VolumeRatio();

        // 5 of 10 gives 0.5.
        assertEquals(0.5f, ratio.ratio(5, 10), 0f);
        // 12 of 10 would be 1.2 and is clamped to 1.0.
        assertEquals(1.0f, ratio.ratio(12, 10), 0f);
        // -1 of 10 would be -0.1 and is clamped to 0.0.
        assertEquals(0.0f, ratio.ratio(-1, 10), 0f);
        // A maximum of 0 yields 0.0, not the 1.0 that clamping an infinite 3/0 would give.
        assertEquals(0.0f, ratio.ratio(3, 0), 0f);
    }
}
