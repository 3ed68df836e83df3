/*
 * Holds a View weakly, so get() returns null once the view is collected.
 */
package ads.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {

    public ViewRef(View referent) {
        super(referent);
    }
}
