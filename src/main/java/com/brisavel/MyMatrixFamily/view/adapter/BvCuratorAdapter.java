/*
 * Shows Bazaarvoice curations feed items in a RecyclerView. Each row view is itself a
 * CurationsView, which receives the feed item, and the item's first photo is loaded into the row's
 * image view with Picasso. setFeedItems replaces the list and refreshes every row.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bazaarvoice.bvandroidsdk.CurationsFeedItem;
import com.bazaarvoice.bvandroidsdk.CurationsPhoto;
import com.bazaarvoice.bvandroidsdk.CurationsView;
import com.brisavel.MyMatrixFamily.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BvCuratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starting with an empty list means getItemCount returns 0 until setFeedItems is called.
     */
    private List<CurationsFeedItem> feedItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.bv_curator_row, parent, false);
        return new DemoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, final int position) {
        final CurationsFeedItem item = feedItems.get(position);
        final DemoViewHolder holder = (DemoViewHolder) genericHolder;

        ((CurationsView) holder.row).setCurationsFeedItem(item);

        // Only the first photo is shown, so each feed item is expected to carry at least one
        // photo.
        final CurationsPhoto product = item.getPhotos().get(0);
        final Context context = holder.curationsImageView.getContext();
        final String url = product.getImageServiceUrl();
        // Picasso loads the image asynchronously and places it into the image view when it
        // arrives.
        Picasso.with(context).load(url).into(holder.curationsImageView);
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    private class DemoViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup row;
        public ImageView curationsImageView;

        public DemoViewHolder(final View itemView) {
            super(itemView);
            row = (ViewGroup) itemView;
            // The image view is looked up once per holder and reused on every bind.
            curationsImageView = (ImageView) itemView.findViewById(R.id.demoCurationsRowImageView);
        }
    }

    /**
     * The adapter keeps the caller's list reference, and notifyDataSetChanged makes RecyclerView
     * rebind every visible row.
     */
    public void setFeedItems(final List<CurationsFeedItem> items) {
        this.feedItems = items;
        notifyDataSetChanged();
    }
}
