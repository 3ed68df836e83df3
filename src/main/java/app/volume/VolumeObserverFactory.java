/*
 * Builds a VolumeObserver from the given parts but does not start it; the caller must call start.
 */
package app.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver createObserver(Handler handler, Context context, VolumeRatio volumeRatio, VolumeCallback callback) {
        return new VolumeObserver(handler, context, volumeRatio, callback);
    }
}
