/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsView of the Bazaarvoice curations SDK (not
 * served here): the root of a feed row, which knows the item it shows.
 */
package com.bazaarvoice.bvandroidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CurationsView extends FrameLayout {
    private CurationsFeedItem mFeedItem;

    public CurationsView(Context context) {
        super(context);
    }

    public CurationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurationsFeedItem(CurationsFeedItem feedItem) {
        mFeedItem = feedItem;
    }
}
