/*
 * Holds a WebView weakly, so get() returns null once it is collected.
 */
package ads.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {

    public WebViewRef(WebView referent) {
        super(referent);
    }
}
