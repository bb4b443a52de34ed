/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsInfiniteRecyclerView of the Bazaarvoice
 * curations SDK (not served here): the feed list placed in layouts. The project pages it itself,
 * so it is a plain RecyclerView.
 */
package com.bazaarvoice.bvandroidsdk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CurationsInfiniteRecyclerView extends RecyclerView {
    public CurationsInfiniteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
