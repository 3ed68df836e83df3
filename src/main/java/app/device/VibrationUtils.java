/*
 * Plays a short vibration pattern through the system Vibrator service, or stops one that is
 * playing; both methods return quietly when the service is unavailable.
 */
package app.device;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtils {

    // Vibrates `number` times for `time` ms each, with an equal pause between
    public static void vibrate(Context context, long time, int number) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || number <= 0) {
            return;
        }
        // Off and on durations alternate, and the first off slot is 0 so the buzz starts at once:
        // time 200 and number 3 give [0,200,200,200,200,200].
        long[] pattern = new long[number * 2];
        for (int i = 0; i < number; i++) {
            pattern[i * 2] = i == 0 ? 0 : time;
            pattern[i * 2 + 1] = time;
        }
        // A repeat index of -1 plays the pattern once.
        vibrator.vibrate(pattern, -1);
    }

    public static void cancelVibration(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
