/*
 * A process-wide singleton that layers WebViews over a Unity player. attach builds a
 * TouchInterceptLayout and adds both it and the player to a host layout. loadUrl creates or
 * reveals one WebView per integer id, and the rects from addRect tell the intercept layout which
 * touches the overlay keeps. Touches on Unity's surface go to both the overlay and Unity. Page
 * events from every WebView pass through one shared listener that forwards them to Unity. attach
 * must run before loadUrl, because loadUrl adds views to overlayLayout.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import strings.StringDecoder;
import app.dorlebex.AppState;

import com.unity3d.player.UnityPlayer;
import com.velridex.coinvibe.android.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewOverlayManager {
    /**
     * Created on the first getInstance call. The shown code never resets it.
     */
    private static WebViewOverlayManager instance = null;

    protected FrameLayout overlayLayout = null;

    protected UnityPlayer mUnityPlayer;

    /**
     * Read only by the surface touch listener. When false, touches reach Unity alone.
     */
    private boolean touchEnabled = true;

    /**
     * Keyed by a caller-supplied id, so a repeated id replaces the earlier rect. recycle does not
     * clear this map, so rects survive a reattach.
     */
    private SparseArray<RectF> rects = new SparseArray<>();
    private Map<Integer, OverlayWebView> webViews = new HashMap<>();

    /**
     * Holds the view most recently created or revealed by loadUrl. While it is null, addRect
     * ignores its calls.
     */
    private OverlayWebView currentWebView = null;

    private WebViewOverlayManager() {
    }

    /**
     * Returns the live array rather than a copy. TouchInterceptLayout reads it on each down event.
     */
    public SparseArray<RectF> getRects() {
        return rects;
    }

    public static WebViewOverlayManager getInstance() {
        if (instance == null) {
            instance = new WebViewOverlayManager();
        }
        return instance;
    }

    /**
     * Converts a size and origin into corners. For example, w=200, h=100, x=40, y=60 gives left
     * 40, top 60, right 240, bottom 160.
     */
    public void addRect(int id, int w, int h, int x, int y) {
        if (currentWebView == null || currentWebView.getContext() == null) {
            return;
        }
        RectF rect = new RectF(x, y, x + w, y + h);
        rects.put(id, rect);
    }

    public void attach(FrameLayout layout, UnityPlayer player) {
        // recycle destroys the old WebViews and detaches the old overlay and player from their
        // parents first. Without this, adding a player that already has a parent would throw
        // IllegalStateException.
        recycle();
        this.mUnityPlayer = player;
        overlayLayout = new TouchInterceptLayout(UnityPlayer.currentActivity);
        // The overlay is added before the player, so the player is the later child. FrameLayout
        // offers touches to later children first, which is why the surface listener below forwards
        // touches to the overlay.
        layout.addView(overlayLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(mUnityPlayer);
        View view = mUnityPlayer.getChildAt(0);
        // Only the player's first child is checked, and the listener is installed only when that
        // child is a SurfaceView.
        if (view != null && view instanceof SurfaceView)
            // Touches on the Unity surface are forwarded to the overlay as well as to Unity.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchEnabled && overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
                        // Goes through dispatchTouchEvent so TouchInterceptLayout runs its rect
                        // test on the same event.
                        overlayLayout.dispatchTouchEvent(event);
                    }

                    mUnityPlayer.injectEvent(event);

                    // The event is marked consumed by the surface, and Unity still receives it
                    // through injectEvent above.
                    return true;
                }
            });
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (overlayLayout != null) {
            overlayLayout.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Hides the children but leaves them attached with their pages loaded.
     */
    private void hideAllViews() {
        if (overlayLayout == null)
            return;
        int count = overlayLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = overlayLayout.getChildAt(i);
            v.setVisibility(View.INVISIBLE);
        }
    }

    private void showWebView(OverlayWebView webView) {
        if (overlayLayout == null)
            return;

        int count = overlayLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast assumes every child of the overlay is an OverlayWebView.
            OverlayWebView child = (OverlayWebView) overlayLayout.getChildAt(i);
            if (child == webView) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadUrl(int id, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Everything is hidden first, so after this call only the view for this id is shown.
        hideAllViews();
        if (!webViews.containsKey(id)) {
            final OverlayWebView webview = new OverlayWebView(UnityPlayer.currentActivity);
            // Only a new id loads the URL. For a known id, the else branch ignores url and reveals
            // the view with whatever page it already holds.
            webview.loadUrl(url);
            overlayLayout.addView(webview);
            webViews.put(id, webview);
            currentWebView = webview;
            // Every view shares this single listener, so the callbacks cannot tell ids apart.
            currentWebView.setWebViewListener(webViewListener);
        } else {
            OverlayWebView webview = webViews.get(id);
            if (webview != null) {
                webview.setVisibility(View.VISIBLE);
                currentWebView = webview;
            }
        }
    }

    /**
     * For an unknown id nothing loads. When show is true, loadUrl then only reveals the view,
     * because the id already exists.
     */
    public void navigate(int id, String url, boolean show) {
        OverlayWebView webView = webViews.get(id);
        if (webView != null) {
            webView.loadUrl(url);
            if (show) {
                loadUrl(id, url);
            }
        }

        // Unity is notified with the URL, the id and whether that id is known, even when nothing
        // was loaded. The key names and the target come from StringDecoder.
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, ""), url);
            object.put(StringDecoder.decode(new byte[]{}, ""), id);
            object.put(StringDecoder.decode(new byte[]{}, ""), webViews.containsKey(id));
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void evaluateJavascript(String code) {
        if (webViews == null || webViews.size() <= 0)
            return;
        for (Map.Entry<Integer, OverlayWebView> entry : webViews.entrySet()) {
            OverlayWebView webView = entry.getValue();
            if (webView != null) {
                // The result is discarded. The script runs in every WebView, whether hidden or
                // shown.
                webView.evaluateJavascript(code, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    }

    public void dispatchKeyEvent(KeyEvent event) {
        if (webViews == null || webViews.size() <= 0)
            return;
        for (Map.Entry<Integer, OverlayWebView> entry : webViews.entrySet()) {
            OverlayWebView webView = entry.getValue();
            if (webView != null) {
                // Each key event goes to every WebView, not just the visible one.
                webView.dispatchKeyEvent(event);
            }
        }
    }

    private void recycle() {
        if (webViews != null) {
            for (Map.Entry<Integer, OverlayWebView> entry : webViews.entrySet()) {
                // The view is detached before destroy is called on it.
                removeFromParent(entry.getValue());
                entry.getValue().destroy();
            }
            webViews.clear();
            // Clearing this makes addRect ignore calls until the next loadUrl.
            currentWebView = null;
        }
        removeFromParent(overlayLayout);
        removeFromParent(mUnityPlayer);
    }

    /**
     * A null view or one with no parent is skipped, and any exception from removal is swallowed.
     */
    private void removeFromParent(View view) {
        try {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {

        }
    }

    // 1 shows the overlay, any other value hides it.
    public void setVisibility(int visibility) {
        if (overlayLayout == null)
            return;
        if (visibility == 1) {
            overlayLayout.setVisibility(View.VISIBLE);
        } else {
            overlayLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Affects only the forwarding from Unity's surface, not touches that reach the overlay
     * directly.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    private OverlayWebView.WebViewListener webViewListener = new OverlayWebView.WebViewListener() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only the URL is sent, with no id.
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors are packed into JSON. A failure while building or sending it is silently
            // dropped.
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, ""), errorCode);
                object.put(StringDecoder.decode(new byte[]{}, ""), description);
                object.put(StringDecoder.decode(new byte[]{}, ""), failingUrl);

                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), object.toString());
            } catch (Exception e) {

            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, ""), view.getUrl());
                object.put(StringDecoder.decode(new byte[]{}, ""), newProgress);

                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), object.toString());
            } catch (Exception e) {

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url)) {
                    // A URL matching any of the three prefixes is handed to another activity
                    // through an intent built from a decoded action. Returning true stops the
                    // WebView from loading it.
                    if (url.startsWith(StringDecoder.decode(new byte[]{}, "")) ||
                            url.startsWith(StringDecoder.decode(new byte[]{}, "")) ||
                            url.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                        intent.setData(Uri.parse(url));
                        AppState.activity.startActivity(intent);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // All other URLs, and any exception such as no activity being found, fall through so
            // the WebView loads the page itself.
            return false;
        }
    };
}
