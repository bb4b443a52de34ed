/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsFeedRequest of the Bazaarvoice curations SDK
 * (not served here): which feed items to fetch.
 */
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class CurationsFeedRequest {
    final List<String> mGroups;
    final int mLimit;
    final boolean mHasPhoto;
    final long mBefore;

    private CurationsFeedRequest(Builder builder) {
        mGroups = builder.mGroups;
        mLimit = builder.mLimit;
        mHasPhoto = builder.mHasPhoto;
        mBefore = builder.mBefore;
    }

    public static class Builder {
        private final List<String> mGroups;
        private int mLimit = 10;
        private boolean mHasPhoto;
        private long mBefore = Long.MAX_VALUE;

        /**
         * Items in any of the groups; "__all__" stands for every group.
         */
        public Builder(List<String> groups) {
            mGroups = new ArrayList<>(groups);
        }

        public Builder limit(int limit) {
            mLimit = limit;
            return this;
        }

        /**
         * Only items with at least one photo.
         */
        public Builder hasPhoto(boolean hasPhoto) {
            mHasPhoto = hasPhoto;
            return this;
        }

        /**
         * Only items posted before this timestamp.
         */
        public Builder before(long timestamp) {
            mBefore = timestamp;
            return this;
        }

        public CurationsFeedRequest build() {
            return new CurationsFeedRequest(this);
        }
    }
}
