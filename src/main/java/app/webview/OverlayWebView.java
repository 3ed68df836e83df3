/*
 * A WebView that enables JavaScript and installs its own WebViewClient and WebChromeClient once,
 * in the constructor, so page start, finish, error, progress and URL-override events all pass
 * through one listener field. The listener can be set, replaced or cleared at any time, because
 * each callback reads the field when its event fires. While no listener is set, events are
 * dropped.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web view of the overlay layer: page events go to the listener its manager sets. */
public class OverlayWebView extends WebView {

    public interface WebViewListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onProgressChanged(WebView view, int newProgress);

        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
    }

    /**
     * Null until setWebViewListener is called; every forwarding callback checks it first.
     */
    private WebViewListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public OverlayWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Calling setWebViewClient later would replace this client and cut the listener off from
        // page events.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // With no listener this returns false, so the WebView loads the URL itself instead
                // of treating it as handled.
                return listener != null && listener.shouldOverrideUrlLoading(view, request);
            }
        });
        // Progress is reported only through the chrome client, which is why a second client is
        // installed.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    /**
     * Passing null stops forwarding.
     */
    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }
}
