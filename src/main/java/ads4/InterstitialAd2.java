package ads4;

import android.app.Activity;
import android.content.Context;

import strings.StringDecoder;

public abstract class InterstitialAd2 extends AdBase {
    private InterstitialListener listener;
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    @Override
    String getStorageKey() {
        return keyPrefix + this.placementId;
    }

    public InterstitialAd2(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public void setListener(InterstitialListener l) {
        this.listener = l;
    }

    public InterstitialListener getListener() {
        return this.listener;
    }

    public InterstitialListener getCallback() {
        return this.listener;
    }

    public boolean isAvailable() {
        return isReady() && !isLimited();
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String str);
}
