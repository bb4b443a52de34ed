/*
 * Fills a row of at most five thumbnails from a list of ImageDataModel, sizing each cell so that
 * five fit across the screen width minus the side margins. When the list holds more than five
 * items, the fifth cell hides its image and instead shows a count of the remaining items, worked
 * out from the total set through setTotalCount. Images load through the shared Volley ImageLoader
 * into NetworkImageView. onCreateViewHolder computes the cell width and keeps it in a field that
 * onBindViewHolder reads, so a holder is always created before it is bound.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    /**
     * Caps the visible cells; index MAX_ITEMS-1, the fifth cell, becomes the more cell when the
     * list is longer.
     */
    public static final int MAX_ITEMS=5;

    private Context mContext;
    private ArrayList<ImageDataModel> mImageList;
    private ImageLoader mImageLoader;
    /**
     * Total count used by the more label; it stays zero until setTotalCount runs.
     */
    private int mTotalResult;
    private int mImgWidth,mImgHeight;
    /**
     * Written by onCreateViewHolder and by the more branch of onBindViewHolder; each write assigns
     * a new params object.
     */
    private RecyclerView.LayoutParams mLayoutParams;


    public ThumbnailAdapter(Context context, ArrayList<ImageDataModel> imageList) {
        mContext=context;
        mImageList=imageList;
        mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_view,parent,false);
        float horizontalMarginResolution = mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
        int screenWidth = AppUtils.getScreenWidth(mContext);
        int availableWidth=screenWidth-(int)(horizontalMarginResolution*2);
        int space=(int)mContext.getResources().getDimension(R.dimen.thumbnail_space);
        // Four gaps sit between five cells. For example, a 1080 px screen with 48 px side margins
        // and a 12 px space gives an available width of 984 and a cell width of (984 - 48) / 5 =
        // 187 px.
        mImgWidth=(availableWidth-(space*4))/5;
        int imageHeight = (int) mContext.getResources().getDimension(R.dimen.thumbnail_card_height);
        mLayoutParams=new RecyclerView.LayoutParams(mImgWidth,imageHeight);
        // The only margin is on the right, which is the gap to the next cell.
        mLayoutParams.setMargins(0,0,space,0);
        view.setLayoutParams(mLayoutParams);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageDataModel dataModel=mImageList.get(position);
        holder.txtTitle.setText(AppUtils.getSpannedText(dataModel.getTitle()));
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.image,
                R.drawable.loader_grid, R.drawable.no_image_grid);
        // The image path is relative and is joined to a fixed base address; failed loads show the
        // no-image drawable.
        mImageLoader.get("https://www.haircare-brand.example/" + dataModel.getImgUrl(),listener);
        holder.image.setImageUrl("https://www.haircare-brand.example/" + dataModel.getImgUrl(),mImageLoader);
        // For example, with 7 items position 4 becomes the more cell, while with exactly 5 items
        // position 4 shows its image normally.
        if(position==MAX_ITEMS-1&&mImageList.size()>MAX_ITEMS){
            mImgHeight=(int) mContext.getResources().getDimension(R.dimen.thumbnail_img_height);
            mLayoutParams=new RecyclerView.LayoutParams(mImgWidth,mImgHeight);
            mLayoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(mLayoutParams);
            holder.txtMore.setClickable(true);
            holder.txtMore.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // The label counts the items beyond the first four: a total of 12 gives the plus text
            // followed by 8.
            holder.txtMore.setText(String.format(mContext.getString(R.string.plus)+(mTotalResult-(MAX_ITEMS-1))));
        }else{
            // Rebuilding normal params resets a recycled holder that was last bound as the more
            // cell, restoring the card height, the right gap and the visible image.
            RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(mImgWidth,
                    (int) mContext.getResources().getDimension(R.dimen.thumbnail_card_height));
            params.setMargins(0,0,(int)mContext.getResources().getDimension(R.dimen.thumbnail_space),0);
            holder.itemView.setLayoutParams(params);
            holder.txtMore.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // For example, 7 items give 5, 3 items give 3, and a null list gives 0.
        return mImageList!=null?(mImageList.size()>MAX_ITEMS)?MAX_ITEMS:mImageList.size():0;
    }

    public class Holder extends RecyclerView.ViewHolder{

        @Bind(R.id.img_technique)
        NetworkImageView image;
        @Bind(R.id.txt_more)
        TextView txtMore;
        @Bind(R.id.txt_technique_title)
        TextView txtTitle;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public void setData(ArrayList<ImageDataModel> data) {
        mImageList = data;
    }

    public void setTotalCount(String totalResult) {

        // With no total given, falls back to the full size of the image list.
        // Non-numeric text makes parseInt throw NumberFormatException.
        if(TextUtils.isEmpty(totalResult)){
            // With a null list the total is zero.
            mTotalResult=mImageList!=null?mImageList.size():0;
        }else{
            mTotalResult=Integer.parseInt(totalResult);
        }
    }
}
