/*
 * Wraps an interactive ad SDK as a lazily created singleton. init registers sdkListener and starts
 * SDK initialization, and the listener's success callback sets sdkReady. showEntrance needs
 * sdkReady before it stores the activity and offsets and requests a placement load. When that load
 * succeeds, the listener shows the entrance on the stored activity at the stored position and
 * marks it shown. Display and interaction callbacks reach the optional AdEventListener as show and
 * click events, and hideEntrance uses the same stored activity.
 */
package galvedex;

import android.app.Activity;
import android.util.Log;

import com.galvedex.sdk.GalveDexSDK;

import adbase.AdEventListener;
import strings.StringDecoder;

public class GalveDexManager {
    private static GalveDexManager instance;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private Activity activity;
    private AdEventListener listener;
    private String appKey = "";
    private float left;
    private boolean entranceShown = false;
    private boolean sdkReady = false;
    private float top;
    /**
     * Placement-load success relies on activity, top and left having already been set by
     * showEntrance.
     */
    GalveDexSDK.GalveDexSDKListener sdkListener = new GalveDexSDK.GalveDexSDKListener() {
        @Override
        public void onInitSuccess() {
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            GalveDexManager.this.sdkReady = true;
        }

        @Override
        public void onInitFailed(Error error) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMessage());
            GalveDexManager.this.sdkReady = false;
        }

        @Override
        public void onPlacementLoadSuccess(String placementId) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), placementId + StringDecoder.decode(new byte[]{}, ""));
            GalveDexManager.this.entranceShown = true;
            GalveDexSDK.showInteractiveEntrance(GalveDexManager.this.activity, placementId, GalveDexManager.this.top, GalveDexManager.this.left, 1);
        }

        @Override
        public void onInteractiveAdsDisplayed(String placementId) {
            if (GalveDexManager.this.listener != null) {
                GalveDexManager.this.listener.onAdShow();
            }
        }

        @Override
        public void onInteractiveAdsHidden(String placementId, int launchType) {
        }

        @Override
        public void onUserInteraction(String placementId, String interactionType) {
            if (GalveDexManager.this.listener != null) {
                GalveDexManager.this.listener.onAdClicked();
            }
        }
    };

    private GalveDexManager() {
    }

    public static GalveDexManager getInstance() {
        if (instance == null) {
            instance = new GalveDexManager();
        }
        return instance;
    }

    public void init(String appKey) {
        this.appKey = appKey;
        GalveDexSDK.setListener(this.sdkListener);
        GalveDexSDK.init(appKey);
    }

    public boolean isEntranceShown() {
        return this.entranceShown;
    }

    public Activity getCurrentActivity() {
        return this.activity;
    }

    public boolean isSdkReady() {
        // Both the SDK's own init flag and the success callback's flag must hold, and a failed
        // init leaves sdkReady false.
        return GalveDexSDK.isSDKInit() && this.sdkReady;
    }

    public void showEntrance(Activity activity, String placementId, int width, int height, int offsetX, int offsetY) {
        // Does nothing but log when init has not succeeded, and does nothing at all when activity
        // is null. Width and height go into the load request, while the offsets are kept for the
        // later show call in the listener.
        if (!this.sdkReady) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else if (!GalveDexSDK.isSDKInit()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else if (activity != null) {
            this.activity = activity;
            this.left = offsetX;
            this.top = offsetY;
            GalveDexSDK.loadPlacement(placementId, StringDecoder.decode(new byte[]{}, ""), width, height);
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Without an earlier successful showEntrance there is no stored activity, so nothing is hidden
     * and entranceShown keeps its value.
     */
    public void hideEntrance() {
        if (this.activity != null) {
            GalveDexSDK.hideInteractiveEntrance(this.activity, this.appKey);
            this.entranceShown = false;
        }
    }
}
