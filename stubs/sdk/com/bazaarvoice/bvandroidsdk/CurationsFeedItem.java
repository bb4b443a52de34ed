/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsFeedItem of the Bazaarvoice curations SDK
 * (not served here): one post of the feed, with its photos and the groups it belongs to.
 */
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class CurationsFeedItem {
    private final long mTimestamp;
    final List<String> mGroups;
    private final List<CurationsPhoto> mPhotos;

    public CurationsFeedItem(long timestamp, List<String> groups, List<CurationsPhoto> photos) {
        mTimestamp = timestamp;
        mGroups = new ArrayList<>(groups);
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
