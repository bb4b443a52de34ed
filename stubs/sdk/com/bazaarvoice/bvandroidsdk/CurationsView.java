/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsView of the Bazaarvoice curations SDK (not
 * served here): the root of a feed row. It is told the item it shows; nothing in the stand-in
 * needs the item, so it keeps none.
 */
package com.bazaarvoice.bvandroidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CurationsView extends FrameLayout {
    public CurationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurationsFeedItem(CurationsFeedItem feedItem) {
        // Nothing here needs the item.
    }
}
