/*
 * Creates one instance on the first getInstance and shares its request queue and image loader from
 * then on; the context of later calls is ignored.
 */
package com.brisavel.MyMatrixFamily.utils.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.brisavel.MyMatrixFamily.AppConstants;

/**
 * The app's one Volley request queue, and a Volley ImageLoader with a small memory cache. Images
 * are fetched from AppConstants.toServer of the URL asked for.
 */
public class VolleySingleton {
    private static VolleySingleton sInstance;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleySingleton(Context context) {
        // The application context, so the long-lived queue holds no activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the limit counts entries: at most 20 bitmaps.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        }) {
            @Override
            protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                                       ImageView.ScaleType scaleType, String cacheKey) {
                // Only the request URL is rewritten; cacheKey was built by the caller from the URL
                // as given, so the memory cache is keyed by that URL.
                return super.makeImageRequest(AppConstants.toServer(requestUrl), maxWidth, maxHeight, scaleType, cacheKey);
            }
        };
    }

    /**
     * Synchronized so two threads can't each build a queue.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolleySingleton(context);
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
