/*
 * Shows a list of ImageDataModel entries in a RecyclerView, inflating the same given layout for
 * each row. Each row shows the entry's image and an optional title. onCreateViewHolder inflates
 * the row, and the Holder constructor fills its view fields through ButterKnife. onBindViewHolder
 * then sets the title text and background and starts the image load through the Fresco drawee. The
 * image URL is the model's path appended to a fixed base address.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;

public class BaseImageAdapter extends RecyclerView.Adapter<BaseImageAdapter.Holder> {

    private ArrayList<ImageDataModel> mImageList;
    private ImageLoader mImageLoader;
    private Context mContext;
    /**
     * This layout is inflated for every row, so any layout passed in must contain the
     * img_technique and txt_technique_title ids that the Holder binding requires.
     */
    private int mLayoutId;

    public BaseImageAdapter(Context context,int layoutId,ArrayList<ImageDataModel> imageList) {
        mContext = context;
        this.mLayoutId = layoutId;
        mImageList = imageList;
        mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView adds row views itself.
        View  v= LayoutInflater.from(viewGroup.getContext())
                .inflate(mLayoutId, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {

        ImageDataModel dataModel =  mImageList.get(i);

        String title = dataModel.getTitle();

        // A null title, an empty title or the literal text "null" clears the title view and its
        // background.
        if(title != null
                && !title.equals("")
                && !title.equals("null")
                && !title.equals("")){
            holder.txtTitle.setText(AppUtils.getSpannedText(dataModel.getTitle()));
            holder.txtTitle.setBackgroundColor(ContextCompat.getColor(mContext,R.color.title_background));
        } else {
            holder.txtTitle.setText(null);
            holder.txtTitle.setBackground(null);
        }

        // A new indeterminate progress drawable is set on each bind, and the drawee hierarchy
        // shows it while the image loads.
        holder.image.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(mContext));

        // Plain string concatenation is used, so a path such as "a/b.jpg" becomes the base address
        // followed by "a/b.jpg", and a null path becomes the base address followed by the text
        // "null".
        Uri imgUrl = Uri.parse("https://www.salon-media.example/"+dataModel.getImgUrl());
        holder.image.setImageURI(imgUrl);
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    /**
     * Only the list reference is swapped here, so the caller must call a notify method afterwards
     * for RecyclerView to rebind its rows.
     */
    public void setData(ArrayList<ImageDataModel> modelList) {
        this.mImageList = modelList;
    }

    public class Holder extends RecyclerView.ViewHolder{

        @Bind(R.id.img_technique)
        SimpleDraweeView image;
        @Bind(R.id.txt_technique_title)
        TextView txtTitle;

        public Holder(final View view) {
            super(view);
            // This fills image and txtTitle; both stay null until this call returns.
            ButterKnife.bind(this,view);
        }
    }
}
