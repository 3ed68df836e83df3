/*
 * Adds nothing to BasicAd; construction only passes the context and id up.
 */
package app.ads;

import android.content.Context;
import adbase.BasicAd;

public class NativeAd extends BasicAd {
    public NativeAd(Context context, String id) {
        super(context, id);
    }
}
