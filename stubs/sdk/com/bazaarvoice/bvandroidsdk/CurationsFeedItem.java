/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsFeedItem of the Bazaarvoice curations SDK
 * (not served here): one post of the feed, with its photos.
 */
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class CurationsFeedItem {
    private final long mTimestamp;
    private final List<CurationsPhoto> mPhotos;

    CurationsFeedItem(long timestamp, List<CurationsPhoto> photos) {
        mTimestamp = timestamp;
        mPhotos = new ArrayList<>(photos);
    }

    /**
     * When it was posted, in milliseconds since the epoch.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    public List<CurationsPhoto> getPhotos() {
        return mPhotos;
    }
}
