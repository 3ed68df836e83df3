package ads4;

import android.app.Activity;
import android.content.Context;

import strings.StringDecoder;

public abstract class RewardedAd extends AdBase {
    private RewardedListener listener;
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    abstract public boolean isAdReady();

    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public abstract void show(Activity activity, String str);

    @Override // ads4.AdBase
    String getStorageKey() {
        return keyPrefix + this.placementId;
    }

    public void setListener(RewardedListener l) {
        this.listener = l;
    }

    public RewardedListener getListener() {
        return this.listener;
    }

    public boolean isAvailable() {
        return isAdReady() && !isLimited();
    }
}
