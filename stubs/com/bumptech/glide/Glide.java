package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the Glide image loader (its AAR needs androidx libraries that can't be had here):
 * load(url).into(view) reads the image from the url on a worker thread and sets it on the view.
 */
public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static final class RequestManager {
        public RequestBuilder load(String url) {
            return new RequestBuilder(url);
        }
    }

    public static final class RequestBuilder {
        private final String url;

        RequestBuilder(String url) {
            this.url = url;
        }

        /**
         * Unlike Glide, no earlier request on the view is cancelled and nothing is cached or
         * resized.
         */
        public void into(final ImageView view) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Fresh thread per call; Glide runs loads on its own executor pool.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.w("Glide", "load failed: " + url + " " + e);
                    }
                }
            }).start();
        }
    }
}
