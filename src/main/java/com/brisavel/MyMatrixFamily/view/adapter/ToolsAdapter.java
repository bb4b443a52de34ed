/*
 * Lists draggable tools in a RecyclerView, each row with an HTML title and an image fetched
 * through the Fresco image pipeline. onBindViewHolder tags the image view with the row position
 * and starts a decode request. When the bitmap arrives, it is copied and posted to the UI thread
 * only if the tag still matches, so a recycled row never shows another row's image. A long press
 * on a row whose image has loaded is reported to the ToolDragListener. setData, clearData and
 * getTools all work on one list reference shared with the caller.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ToolsItem;
import com.brisavel.MyMatrixFamily.interfaces.ToolDragListener;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.Holder> {

    /**
     * Must be an Activity, because image results are posted through its runOnUiThread.
     */
    private Context mContext;
    private List<ToolsItem> mLstTools;
    private ToolDragListener mListener;

    /**
     * The default constructor
     *
     * @param lstTools The values you want to use on this toolsList
     * @param context  The context of the Activity where this toolsList
     *                 is attach to.
     */
    public ToolsAdapter(List<ToolsItem> lstTools, Context context, ToolDragListener listener) {
        mLstTools = lstTools;
        mContext = context;
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singletoolsitem, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ToolsItem toolsItem = mLstTools.get(position);
        holder.mDragText.setText(Html.fromHtml(toolsItem.getTitle()));
        // The tag records which position this holder currently shows; each later bind overwrites
        // it.
        holder.mDragImage.setTag(position);
        if (toolsItem.getImageUrl() != null && !toolsItem.getImageUrl().equals("")) {
            // Clearing the old bitmap and showing the spinner hides a recycled row's previous
            // image until the new one loads.
            holder.mDragImage.setImageDrawable(null);
            holder.progressLoad.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(AppUtils.checkAbsoluteUrl(toolsItem.getImageUrl()));
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setAutoRotateEnabled(true)
                    .build();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);

            // A one-element array lets the anonymous callbacks share a bitmap that is set after
            // this local is declared.
            final Bitmap[] bitmapCopy = new Bitmap[1];
            // Callbacks run on the caller-thread executor, meaning on whatever thread delivers the
            // result, which is why the view update hops to the UI thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                    // Intermediate results are ignored; only the final, non-null bitmap is used.
                    if (dataSource.isFinished() && bitmap != null) {
                        // The pipeline's bitmap is valid only during this callback, so a copy is
                        // kept for the UI thread.
                        bitmapCopy[0] = Bitmap.createBitmap(bitmap);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The update is skipped if the holder was rebound to another
                                // position while the image was loading.
                                if (Integer.valueOf(position).equals(holder.mDragImage.getTag())) {
                                    holder.mDragImage.setImageBitmap(bitmapCopy[0]);
                                    holder.progressLoad.setVisibility(View.GONE);
                                }
                            }
                        });
                        // Closing releases the pipeline's reference to the decoded image once the
                        // copy exists.
                        dataSource.close();
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());

            holder.mDragImage.setTag(position);
            holder.mLnrContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Without a loaded drawable the long press is not passed on; returning false
                    // leaves the event unconsumed.
                    if (holder.mDragImage.getDrawable() != null) {
                        mListener.onTouch(v);
                    }
                    return false;
                }
            });
        } else {
            // Rows without an image URL show neither an image nor a spinner, and this branch sets
            // no long-press listener.
            holder.mDragImage.setImageDrawable(null);
            holder.progressLoad.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mLstTools != null ? mLstTools.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgDragItem)
        ImageView mDragImage;
        @Bind(R.id.texDragTitle)
        TextView mDragText;
        @Bind(R.id.lnrContainer)
        RelativeLayout mLnrContainer;
        @Bind(R.id.progressImageLoad)
        ProgressBar progressLoad;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<ToolsItem> getTools() {
        // Returns the live list, not a copy.
        return mLstTools;
    }

    public void setData(ArrayList<ToolsItem> data) {
        mLstTools = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mLstTools != null) {
            // Empties the list object itself, so the caller's list given to the constructor or to
            // setData is emptied too.
            mLstTools.clear();
        }
        notifyDataSetChanged();
    }

}
