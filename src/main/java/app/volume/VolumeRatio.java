/*
 * Turns volume over max volume into a ratio clamped to 0..1, for example 7 of 15 gives about
 * 0.467.
 */
package app.volume;

public class VolumeRatio {

    public float ratio(int volume, int maxVolume) {
        // A zero or negative value returns 0, which also avoids dividing by zero.
        if (maxVolume > 0 && volume > 0) {
            float result = (float) volume / maxVolume;
            return result > 1.0f ? 1.0f : result;
        }
        return 0.0f;
    }
}
