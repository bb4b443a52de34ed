/*
 * Shows one preview image per YoutubeItem in a RecyclerView. onCreateViewHolder inflates
 * youtube_item, fades it in and wraps it in an ItemHolder, whose constructor binds img.
 * onBindViewHolder then loads the item's video image into that img. The item list is held by
 * reference, exactly as the caller passes it.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BlackBookItem;
import com.brisavel.MyMatrixFamily.data.YoutubeItem;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

class YoutubeListAdapter extends RecyclerView.Adapter<YoutubeListAdapter.ItemHolder> {
    List<YoutubeItem> items;
    Context mContext;

    public YoutubeListAdapter(List<YoutubeItem> items, Context mContext, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_YoutubePreview)
        SimpleDraweeView img;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_item, parent, false);
        // The fade starts only when a holder is created, so recycled rows are rebound without
        // fading.
        setFadeAnimation(v);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // The stored image path goes through AppUtils.checkAbsoluteUrl before it is parsed into a
        // Uri.
        Uri uri = Uri.parse(AppUtils.checkAbsoluteUrl(items.get(position).getVideoImage()));
        holder.img.setImageURI(uri);
    }

    private void setFadeAnimation(View view) {
        // Opacity rises from 0 to 1 over 300 ms.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return items.size();
    }

    public void setData(ArrayList<YoutubeItem> items) {
        // Only the list reference is replaced; no notify method is called here.
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BlackBookItem category);
    }
}
