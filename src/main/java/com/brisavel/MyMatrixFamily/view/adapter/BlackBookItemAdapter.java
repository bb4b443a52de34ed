/*
 * A RecyclerView adapter that shows BlackBookItem entries as grid cells from item_grid_more, each
 * with a cover image and a name. The cover is loaded through a Fresco controller with a
 * downsampled request. Clicking the image's parent view reports the holder's current adapter
 * position and its item to the OnItemClickListener passed to the constructor. setData swaps the
 * backing list without notifying, so the caller must refresh the adapter.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BlackBookItem;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;
import java.util.List;

public class BlackBookItemAdapter extends RecyclerView.Adapter<BlackBookItemAdapter.ItemHolder> {

    Context mContext;
    private OnItemClickListener onItemClickListener;
    List<BlackBookItem> items;

    public interface OnItemClickListener {
        void onItemClick(int position, BlackBookItem item);
    }

    public BlackBookItemAdapter(List<BlackBookItem> items, Context context,OnItemClickListener itemClickListener) {
        this.items = items;
        this.mContext = context;
        this.onItemClickListener = itemClickListener;
    }

    @Override
    public BlackBookItemAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_more, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final BlackBookItemAdapter.ItemHolder holder, int position) {
        // Any ClassCastException thrown during binding is caught and ignored, so the row keeps
        // whatever state it had reached before the exception.
        try {

            BlackBookItem item = items.get(position);

            final String imgUrl = item.getCoverImage();
            if (imgUrl != null
                    && !imgUrl.equals("")
                    && !imgUrl.equals("null")) {
                holder.imageView.getHierarchy()
                        .setProgressBarImage(
                                new IndeterminateProgressDrawable(
                                        mContext));
                // The cover string is passed through AppUtils.encodeUrl before it is parsed into a
                // Uri.
                Uri imageUri = Uri.parse(AppUtils.encodeUrl(imgUrl));
                // ResizeOptions of 120 by 120 ask Fresco to decode the image downsampled to about
                // that size rather than at full resolution.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                        .setResizeOptions(new ResizeOptions(120,120))
                        .build();

                // Passing the holder's old controller lets Fresco reuse it when a recycled cell is
                // rebound.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setOldController(holder.imageView.getController())
                                .build();
                holder.imageView.setController(controller);
                holder.imageView.setImageURI(imageUri);
            }else{
                // Clearing the bitmap keeps a recycled cell from showing the previous item's cover
                // when this item has none.
                holder.imageView.setImageBitmap(null);
            }

            ((View)holder.imageView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so the
                    // current item is reported even after earlier rows have been inserted or
                    // removed. NO_POSITION means the holder is no longer tied to a row.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClickListener.onItemClick(pos,items.get(pos));
                }
            });
            holder.itemName.setText(item.getName());
        }catch (ClassCastException ex){

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the list reference is replaced, so a notify call is needed before RecyclerView shows
     * the new items.
     */
    public void setData(ArrayList<BlackBookItem> modelList) {
        this.items = modelList;
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.img_technique)
        SimpleDraweeView imageView;
        @Bind(R.id.txt_title)
        TextView itemName;

        public ItemHolder(final View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
