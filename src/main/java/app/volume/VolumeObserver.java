/*
 * Tracks the music stream volume as a 0 to 1 ratio and reports it to a VolumeCallback. start
 * records the current ratio, reports it once, then registers this observer. After that, each
 * onChange recomputes the ratio and calls back only when it differs from the last value. The
 * resolver keeps notifying the observer until stop unregisters it.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context        context;
    private final AudioManager   audioManager;
    private final VolumeRatio    volumeRatio;
    private final VolumeCallback callback;

    /**
     * Last reported ratio, always updated before the callback runs.
     */
    private float currentVolume;

    public VolumeObserver(Handler handler, Context context, VolumeRatio volumeRatio, VolumeCallback callback) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeRatio = volumeRatio;
        this.callback = callback;
    }

    public void start() {
        this.currentVolume = currentRatio();
        notifyCallback();
        // With descendants enabled, any Settings.System change fires onChange, not only volume
        // changes, which is why onChange filters through hasChanged.
        this.context.getContentResolver()
                    .registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float ratio = currentRatio();
        if (hasChanged(ratio)) {
            this.currentVolume = ratio;
            notifyCallback();
        }
    }

    private float currentRatio() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return this.volumeRatio.ratio(volume, maxVolume);
    }

    private boolean hasChanged(float ratio) {
        // The exact float comparison works because the same integer pair always gives the same
        // float.
        return ratio != this.currentVolume;
    }

    private void notifyCallback() {
        this.callback.onVolumeChanged(this.currentVolume);
    }
}
