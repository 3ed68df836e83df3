package deviceid;

import android.content.Context;

import java.util.UUID;

import oaid.OaidCallback;

/**
 * Stand-in for the device's advertising-id provider (outside code on the phone): the device
 * is taken to support it, and it hands out one random id for the life of the process.
 */
public class OaidProvider {
    private static final String DEVICE_OAID = UUID.randomUUID().toString();

    public OaidProvider(Context context) {
    }

    /** Whether this device has the provider. */
    public boolean isSupported() {
        return true;
    }

    public void fetchOaid(OaidCallback callback) {
        callback.onSuccess(DEVICE_OAID);
    }
}
