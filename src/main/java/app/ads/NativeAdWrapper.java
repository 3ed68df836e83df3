/*
 * Adds nothing to BasicAd; construction only passes the context and id up.
 */
package app.ads;

import android.content.Context;
import adbase.BasicAd;

public class NativeAdWrapper extends BasicAd {
    public NativeAdWrapper(Context context, String id) {
        super(context, id);
    }
}
