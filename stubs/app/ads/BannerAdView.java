package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner (an outside ad service; named apart from the mediation adapter
 * app.ads.BannerAd). A loaded banner's view is a plain labelled box of its size: taking the view
 * reports the impression and makes the banner not ready; a tap on it reports a click.
 */
public class BannerAdView extends LoadableAd {
    private AdSize adSize = AdSize.BANNER;
    private View adView;

    public BannerAdView(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public View getAdView() {
        if (adView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            TextView view = new TextView(context);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) (adSize.width * density), (int) (adSize.height * density)));
            view.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onAdClicked();
                }
            });
            adView = view;
        }
        if (isAdReady() && consume() && actionListener != null) {
            actionListener.onAdImpression();
        }
        return adView;
    }
}
