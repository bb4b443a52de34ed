/*
 * Stand-in for the curations client of the Bazaarvoice SDK (not served by any registry here): a
 * photo feed kept in memory for the life of the process (shared by all clients). A fetch returns
 * the items it holds that match the request, newest first, on the main thread.
 */
package com.bazaarvoice.bvandroidsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BVCurations {
    /**
     * Newest first.
     */
    private static final List<CurationsFeedItem> sFeed = new ArrayList<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Adds an item to the feed, in timestamp order.
     */
    public void postFeedItem(CurationsFeedItem item) {
        synchronized (sFeed) {
            int index = 0;
            while (index < sFeed.size() && sFeed.get(index).getTimestamp() >= item.getTimestamp()) {
                index++;
            }
            sFeed.add(index, item);
        }
    }

    public void getCurationsFeedItems(CurationsFeedRequest request, final CurationsFeedCallback callback) {
        final List<CurationsFeedItem> items = new ArrayList<>();
        synchronized (sFeed) {
            for (CurationsFeedItem item : sFeed) {
                if (items.size() >= request.mLimit) {
                    break;
                }
                if (item.getTimestamp() < request.mBefore
                        && (!request.mHasPhoto || !item.getPhotos().isEmpty())
                        && inGroups(item, request.mGroups)) {
                    items.add(item);
                }
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(items);
            }
        });
    }

    private static boolean inGroups(CurationsFeedItem item, List<String> groups) {
        if (groups.contains(CurationsFeedRequest.ALL_GROUPS)) {
            return true;
        }
        for (String group : item.mGroups) {
            if (groups.contains(group)) {
                return true;
            }
        }
        return false;
    }
}
