package com.brisavel.MyMatrixFamily.utils.imageutils;

import android.content.Context;

import java.io.File;

/**
 * Disk cache of downloaded images in the app's cache directory, one file per URL.
 */
public class FileCache {
    private final File mCacheDir;

    public FileCache(Context context) {
        mCacheDir = new File(context.getCacheDir(), "images");
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * The file that holds (or will hold) the image of this URL; it may not exist yet.
     */
    public File getFile(String url) {
        return new File(mCacheDir, String.valueOf(url.hashCode()));
    }

    /**
     * Deletes the cached image of this URL, if any. A null URL is ignored.
     */
    public void removeFile(String url) {
        if (url != null) {
            getFile(url).delete();
        }
    }
}
