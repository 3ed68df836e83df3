/*
 * Builds a banner from an AdItem: an image that fills the layout, loaded through Glide from the
 * item's image URL, and, when the item has a title, a single-line black title laid over the
 * image's bottom edge. The width and height given to the constructor decide how the image is
 * centred and how far the title is raised. All children are built once, in the constructor.
 */
package promo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.overlay.AdItem;
import com.bumptech.glide.Glide;
import strings.StringDecoder;

public class BannerView extends RelativeLayout {

    private AdItem config;
    private int width, height;

    /**
     * Builds no children, because populate is never called.
     */
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AdItem config, int width, int height) {
        super(context);
        this.config = config;
        this.width = width;
        this.height = height;
        populate(context);
    }

    private void populate(Context context) {
        // With no item the banner stays empty.
        if (config == null)
            return;

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Wider than tall centres horizontally, taller than wide centres vertically, and a square
        // box centres on both axes.
        if (width > height)
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        else if (width < height)
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        else
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imageView = new ImageView(context);
        // The generated id lets the title's rules below align it to the image's bottom.
        imageView.setId(View.generateViewId());
        if (!TextUtils.isEmpty(config.imageUrl))
            Glide.with(context).load(config.imageUrl).into(imageView);
        this.addView(imageView, imageParams);

        if (!TextUtils.isEmpty(config.title)) {
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (width < height) {
                // This is only applied when the box is taller than wide. For width 300 and height
                // 500 the title is raised by (500 - 300) / 2 = 100 pixels.
                textParams.bottomMargin = (height - width) / 2;
            }

            TextView title = new TextView(context);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode(new byte[]{}, "")));
            title.setTextColor(Color.BLACK);

            title.setText(config.title);
            this.addView(title, textParams);
        }
    }

}
