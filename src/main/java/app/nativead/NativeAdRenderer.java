/*
 * Inflates and fills native ad views from a fixed set of resource ids. createView inflates the
 * layout, and wraps it in the ad item's custom container when the item has one. bindView or
 * renderAdView then looks up the child views once per root view and caches them. It writes the
 * item's text and media into those children, then passes the root view and a list of clickable
 * children to the item's prepare call. ViewIds, built through its Builder, holds the layout and
 * child ids that both steps read.
 */
package app.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import nativeads.MediaLayout;
import nativeads.NativeAdItem;

import ads.AdItem;

import logging.SdkLog;

import san.util.PlacementMatcher;

public class NativeAdRenderer implements ViewBinder<NativeAdItem> {

    final private ViewIds binder;
    /**
     * Caches child-view lookups per root view, so findViewById runs only once per view; the weak
     * keys let an entry drop out once nothing else references its view.
     */
    @NonNull
    final WeakHashMap<View, ViewHolder> holders;

    public NativeAdRenderer(@NonNull final ViewIds binder) {
        this.binder = binder;
        holders = new WeakHashMap<>();
    }

    @NonNull
    @Override
    public View createView(@NonNull final Context context, @NonNull final NativeAdItem adItem, @Nullable final ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params here; the view is attached
        // below when a custom container exists, and otherwise attaching is left to the caller.
        View itemView = LayoutInflater.from(context).inflate(binder.layoutId, parent, false);

        ViewGroup customAdContainer = adItem.getCustomAdContainer();
        // With a custom container, the inflated view is nested inside it and the container is
        // returned instead; parent is emptied first, so afterwards it holds only the container.
        if (customAdContainer != null) {
            if (parent != null) {
                parent.removeAllViews();
                customAdContainer.addView(itemView);
                parent.addView(customAdContainer);
            } else {
                customAdContainer.addView(itemView);
            }
            return customAdContainer;
        } else {
            return itemView;
        }
    }

    @Override
    public void bindView(@NonNull final View view, @NonNull final NativeAdItem adItem) {
        // Plain binding passes null ad-choices layout params; callers that need to place the
        // ad-choices view call renderAdView directly.
        renderAdView(view, adItem, null);
    }

    public void renderAdView(@NonNull final View view, @NonNull final NativeAdItem adItem, FrameLayout.LayoutParams adChoicesLayoutParams) {
        // A view seen before reuses its cached holder; a new view has its children looked up and
        // stored.
        ViewHolder viewHolder = holders.get(view);
        if (viewHolder == null) {
            viewHolder = ViewHolder.create(view, binder);
            holders.put(view, viewHolder);
        }
        bindViewHolder(view, viewHolder, adItem, adChoicesLayoutParams);
        SdkLog.log("San.AdRenderer", "#renderAdView");
        // rootView is the view handed to ViewHolder.create, so every holder built there has it
        // set; the view is shown only after binding finishes.
        if (viewHolder.rootView != null) {
            viewHolder.rootView.setVisibility(View.VISIBLE);
        }
    }

    protected void bindViewHolder(final View view, @NonNull final ViewHolder viewHolder, @NonNull final NativeAdItem adItem, FrameLayout.LayoutParams adChoicesLayoutParams) {
        ViewHelper.setText(viewHolder.titleView, adItem.getTitle());
        ViewHelper.setText(viewHolder.contentView, adItem.getContent());
        ViewHelper.setText(viewHolder.ctaView, adItem.getCallToAction());
        MediaLayout iconLayout = viewHolder.iconView;
        // The icon and poster each get the item's own media view along with its URL; either layout
        // may be null when the layout has no view with that id.
        ViewHelper.bindMedia(iconLayout, adItem.getAdIconView(), adItem.getIconUrl());
        MediaLayout mediaLayout = viewHolder.mediaView;
        ViewHelper.bindMedia(mediaLayout, adItem.getAdMediaView(), adItem.getPosterUrl());
        String placementToken = adItem.getAdWrapper().getNativeAd().getPlacementId();
        // Title, content, icon and media become clickable only when PlacementMatcher accepts the
        // item's placement id for that check, and icon and media must also exist in the layout.
        // The call-to-action view is added in every case, so the list is never empty.
        List<View> clickableViews = new ArrayList<>();
        if (PlacementMatcher.matches(placementToken, "")) {
            clickableViews.add(viewHolder.titleView);
        }
        if (PlacementMatcher.matches(placementToken, "")) {
            clickableViews.add(viewHolder.contentView);
        }
        if (iconLayout != null && PlacementMatcher.matches(placementToken, "")) {
            clickableViews.add(iconLayout);
        }
        if (mediaLayout != null && PlacementMatcher.matches(placementToken, "")) {
            clickableViews.add(mediaLayout);
        }
        clickableViews.add(viewHolder.ctaView);
        // prepare receives the root view, the clickable list and the ad-choices params, which are
        // null when called through bindView.
        adItem.prepare(view, clickableViews, adChoicesLayoutParams);
    }

    @Override
    public boolean supports(@NonNull final AdItem adItem) {
        return adItem instanceof NativeAdItem;
    }

    /**
     * Child views found once in a root view; each may be null when its id does not match a view in
     * the inflated layout.
     */
    static class ViewHolder {
        @Nullable
        View rootView;
        @Nullable
        TextView titleView;
        @Nullable
        TextView contentView;
        @Nullable
        TextView ctaView;
        @Nullable
        MediaLayout iconView;
        @Nullable
        MediaLayout mediaView;

        private ViewHolder() {
        }

        @NonNull
        static ViewHolder create(@NonNull final View view, @NonNull final ViewIds viewBinder) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.rootView = view;
            viewHolder.titleView = view.findViewById(viewBinder.titleId);
            viewHolder.contentView = view.findViewById(viewBinder.contentId);
            viewHolder.ctaView = view.findViewById(viewBinder.ctaId);
            viewHolder.mediaView = view.findViewById(viewBinder.mediaId);
            viewHolder.iconView = view.findViewById(viewBinder.iconId);
            ImageView adChoicesView = view.findViewById(viewBinder.adChoicesId);
            TextView adSdkView = view.findViewById(viewBinder.sponsoredId);
            return viewHolder;
        }
    }

    /**
     * Resource ids for the ad layout and its children, copied from a Builder at build time; the
     * builder's privacy id is stored as adChoicesId.
     */
    public static class ViewIds {
        final int layoutId;
        final int titleId;
        final int contentId;
        final int ctaId;
        final int mediaId;
        final int iconId;
        final int adChoicesId;
        final int sponsoredId;

        private ViewIds(@NonNull final Builder builder) {
            layoutId = builder.layoutId;
            titleId = builder.titleId;
            contentId = builder.contentId;
            ctaId = builder.ctaId;
            mediaId = builder.mediaId;
            iconId = builder.iconId;
            adChoicesId = builder.privacyId;
            sponsoredId = builder.sponsoredId;
            Map<String, Integer> builderValues = builder.values;
        }

        /**
         * Only the title id is required, and it is passed through the constructor; any other id
         * left unset stays 0.
         */
        public static final class Builder {
            private final int titleId;
            /**
             * The constructor replaces this empty default with a HashMap, so putValue can add
             * entries.
             */
            @NonNull
            private Map<String, Integer> values = Collections.emptyMap();
            private int layoutId;
            private int contentId;
            private int iconId;
            private int ctaId;
            private int mediaId;
            private int sponsoredId;
            private int privacyId;

            public Builder(int resourceId) {
                titleId = resourceId;
                values = new HashMap<>();
            }

            @NonNull
            public final Builder putValue(String key, int textId) {
                values.put(key, textId);
                return this;
            }

            @NonNull
            public final Builder setValues(Map<String, Integer> textMap) {
                // Copies the given map, so later changes to the caller's map do not reach the
                // builder; passing a null map throws NullPointerException.
                values = new HashMap<>(textMap);
                return this;
            }

            @NonNull
            public final ViewIds build() {
                // Reads the builder's current fields, so one builder can produce several ViewIds
                // as its setters change.
                return new ViewIds(this);
            }

            @NonNull
            public final Builder setLayoutId(int resourceId) {
                this.layoutId = resourceId;
                return this;
            }

            @NonNull
            public final Builder setContentId(int resourceId) {
                this.contentId = resourceId;
                return this;
            }

            @NonNull
            public final Builder setIconId(int resourceId) {
                this.iconId = resourceId;
                return this;
            }

            @NonNull
            public final Builder setCtaId(int resourceId) {
                this.ctaId = resourceId;
                return this;
            }

            @NonNull
            public final Builder setSponsoredId(int resourceId) {
                this.sponsoredId = resourceId;
                return this;
            }

            @NonNull
            public final Builder setMediaId(int resourceId) {
                this.mediaId = resourceId;
                return this;
            }

            @NonNull
            public final Builder setPrivacyId(int resourceId) {
                this.privacyId = resourceId;
                return this;
            }
        }
    }
}
