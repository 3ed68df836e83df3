package nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import ads.AdItem;
import logging.SdkLog;

/**
 * Stand-in for the ad SDK's loaded native ad (an outside ad service): its texts, a plain coloured
 * box each for its icon and media views (no image is fetched), and the placement it was loaded
 * for. prepare() makes the given views report clicks.
 */
public class NativeAdItem extends AdItem {
    private final String title;
    private final String content;
    private final String callToAction;
    private final String iconUrl;
    private final String posterUrl;
    private final ImageView iconView;
    private final ImageView mediaView;
    private final AdWrapper adWrapper;

    public NativeAdItem(Context context, String placementId, String title, String content,
                        String callToAction, String iconUrl, String posterUrl) {
        this.title = title;
        this.content = content;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.posterUrl = posterUrl;
        iconView = new ImageView(context);
        iconView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        mediaView = new ImageView(context);
        mediaView.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        adWrapper = new AdWrapper(new NativeAd(placementId));
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public View getAdIconView() {
        return iconView;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public View getAdMediaView() {
        return mediaView;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public AdWrapper getAdWrapper() {
        return adWrapper;
    }

    public void prepare(View adView, List<View> clickableViews, FrameLayout.LayoutParams adChoicesParams) {
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    SdkLog.log("NativeAdItem", "click " + adWrapper.getNativeAd().getPlacementId());
                });
            }
        }
    }

    public static class AdWrapper {
        private final NativeAd nativeAd;

        AdWrapper(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }
    }

    public static class NativeAd {
        private final String placementId;

        NativeAd(String placementId) {
            this.placementId = placementId;
        }

        public String getPlacementId() {
            return placementId;
        }
    }
}
