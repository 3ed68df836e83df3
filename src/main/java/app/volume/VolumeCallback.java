/*
 * Single-method listener that is handed a volume level as a float ratio.
 */
package app.volume;

public interface VolumeCallback {
    void onVolumeChanged(float ratio);
}
