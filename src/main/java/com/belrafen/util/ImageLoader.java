/*
 * Keeps one shared loader with a memory cache of bitmaps keyed by URL. displayImage records the
 * URL each view last asked for, then shows a cached bitmap at once or else the placeholder. For a
 * non-empty URL it downloads on a new thread and posts the result to the main handler. There the
 * bitmap is cached, and it is set only if the view still wants that URL.
 */
package com.belrafen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.belrafen.imageloader.ImageOptions;
import com.belrafen.thread.ThreadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the picture at a URL in an ImageView: the placeholder at once, the picture when it has
 * loaded off the main thread. A failed load leaves the placeholder. Call on the main thread.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * LruCache with the default sizeOf counts entries, not bytes, so 64 is a number of bitmaps
     * whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);
    /** The URL each view should show last, so a recycled view never gets an older picture. */
    private final Map<ImageView, String> wanted = new WeakHashMap<>();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, ImageOptions.getDefault().createPlaceholder());
    }

    public void displayImage(final String url, final ImageView view, Drawable placeholder) {
        wanted.put(view, url);
        // A null URL skips the cache lookup and gets the placeholder; an empty URL also gets the
        // placeholder and starts no download.
        Bitmap bitmap = url == null ? null : cache.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        view.setImageDrawable(placeholder);
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = load(url);
                if (loaded == null) {
                    return;
                }
                ThreadManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(url, loaded);
                        // When a view is asked for twice, only the result matching its latest URL
                        // is shown, though every successful download is cached.
                        if (url.equals(wanted.get(view))) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }, "image").start();
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            InputStream in = connection.getInputStream();
            // decodeStream gives null for data that is not an image, and the caller then leaves
            // the placeholder as for a failed download.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
