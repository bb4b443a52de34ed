/*
 * Shows a URL's image in an ImageView: from the memory cache at once, else through a task on a
 * three-thread pool that decodes the FileCache file or downloads it, caches the bitmap in memory
 * and posts it to the main thread. mImageViews records the last URL asked for each view, and a
 * task checks it before loading and again before showing, so a view given a newer URL never gets
 * an older image. displayImage sets cached images itself, so it runs on the main thread.
 */
package com.brisavel.MyMatrixFamily.utils.imageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews off the main thread: from a memory cache, else from the FileCache,
 * else from the server (AppConstants.toServer). The memory cache and the threads are shared by
 * all loaders.
 */
public class ImageLoader {
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    /**
     * Budget in kilobytes, one eighth of the heap limit; sizeOf also counts kilobytes so the units
     * match. With a 256 MB limit the budget is 32768 KB, and a 1000x1000 ARGB_8888 bitmap of
     * 4,000,000 bytes counts 3906.
     */
    private static final LruCache<String, Bitmap> sMemoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    private final FileCache mFileCache;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The URL each view should show last; a late image for an older URL is dropped. */
    private final Map<ImageView, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageLoader(Context context) {
        mFileCache = new FileCache(context);
    }

    public void displayImage(String url, ImageView imageView) {
        // Recorded first, even for a null URL, so any task still pending for this view sees a
        // different URL and drops its image.
        mImageViews.put(imageView, url);
        Bitmap bitmap = url == null ? null : sMemoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (url != null) {
            sExecutor.submit(new ImageLoad(url, imageView));
        }
    }

    private Bitmap getBitmap(String url) {
        File file = mFileCache.getFile(url);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            return bitmap;
        }
        File tmp = null;
        try {
            // Downloaded into a temporary file beside the cache file and renamed only once
            // decoded, so the cache file never holds a partial download.
            tmp = File.createTempFile("img", null, file.getParentFile());
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.toServer(url)).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                connection.disconnect();
            }
            bitmap = BitmapFactory.decodeFile(tmp.getPath());
            // A bitmap that decoded is still returned when the rename fails; it just isn't kept on
            // disk.
            if (bitmap == null || !tmp.renameTo(file)) {
                tmp.delete();
            }
            return bitmap;
        } catch (IOException e) {
            if (tmp != null) {
                tmp.delete();
            }
            AppLogger.getInstance(ImageLoader.class).Log("Image load failed: " + url + " " + e);
            return null;
        }
    }

    private boolean isReused(String url, ImageView imageView) {
        return !url.equals(mImageViews.get(imageView));
    }

    private class ImageLoad implements Runnable {
        private final String mUrl;
        private final ImageView mImageView;

        ImageLoad(String url, ImageView imageView) {
            mUrl = url;
            mImageView = imageView;
        }

        @Override
        public void run() {
            if (isReused(mUrl, mImageView)) {
                return;
            }
            final Bitmap bitmap = getBitmap(mUrl);
            if (bitmap == null) {
                return;
            }
            // Cached even when the view has moved on, so the next request for this URL is served
            // from memory.
            sMemoryCache.put(mUrl, bitmap);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because the view may have been given
                    // another URL during the download.
                    if (!isReused(mUrl, mImageView)) {
                        mImageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
