/*
 * Lists search results or favourites. Each row shows a title, a description and an image, plus a
 * video marker for video items. Taps on a row and taps on its unfavourite button both go to the
 * SearchCommunicator with the ImageDataModel at the tapped position. removeItem drops an item from
 * the list and animates its removal.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.interfaces.SearchCommunicator;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ImageDataModel> mData;
    private Context mContext;
    private SearchCommunicator mSearchListener;
    /**
     * When false, each bind hides the unfavourite button.
     */
    private boolean inFavouriteMode;

    public class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtSearchTitle, mTxtSearchDescription;
        SimpleDraweeView mImgSearch;
        ImageButton mSearchUnFavourite;
        ImageView img_video;

        public ContentHolder(View view) {
            super(view);
            // The whole row is clickable. The unfavourite button has its own listener, so a tap on
            // it arrives in onClick with the button's ID.
            view.setOnClickListener(this);
            mImgSearch = (SimpleDraweeView) view.findViewById(R.id.img_search);
            mTxtSearchTitle = (TextView) view.findViewById(R.id.txt_search_title);
            mTxtSearchDescription = (TextView) view.findViewById(R.id.txt_search_description);
            mSearchUnFavourite = (ImageButton) view.findViewById(R.id.search_unfavourite);
            img_video = (ImageView) view.findViewById(R.id.img_video);
            mSearchUnFavourite.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Items without a favourite ID are ignored, so no delete callback is made for them.
            if (v.getId() == R.id.search_unfavourite) {
                ImageDataModel imageDataModel = mData.get(getLayoutPosition());
                if (imageDataModel.getFavouriteID() == null || imageDataModel.getFavouriteID().equals("")) {
                    return;
                }
                mSearchListener.onDeleteClicked(imageDataModel);
            } else {
                mSearchListener.onItemClicked(mData.get(getLayoutPosition()));
            }

        }
    }

    public SearchAdapter(Context mContext, ArrayList<ImageDataModel> mData, boolean inFavouriteMode, SearchCommunicator searchListener) {
        this.mContext = mContext;
        this.mData = mData;
        this.inFavouriteMode = inFavouriteMode;
        mSearchListener = searchListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search, parent, false);
        RecyclerView.ViewHolder vh = new ContentHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder viewHolder = (ContentHolder) holder;
        // Title and description pass through AppUtils.getSpannedText before display.
        viewHolder.mTxtSearchTitle.setText(AppUtils.getSpannedText(mData.get(position).getTitle()));
        viewHolder.mTxtSearchDescription.setText(AppUtils.getSpannedText(mData.get(position).getDesc()));
        String imgUrl = "";

        // Video items use their thumbnail URL as given. Other items join a fixed base address with
        // their relative image path.
        if (mData.get(position).getIdentifier().equals("video")) {
            imgUrl = mData.get(position).getVideoImageUrl();
            viewHolder.img_video.setVisibility(View.VISIBLE);
        } else {
            imgUrl = "https://www.salon-pro.example/" + mData.get(position).getImgUrl();
            viewHolder.img_video.setVisibility(View.GONE);
        }

        // A prefixed URL is never empty or "null", so only a video item whose thumbnail URL is
        // empty or "null" reaches the else branch.
        if (!imgUrl.equals("") && !imgUrl.equals("null")) {
            viewHolder.mImgSearch.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(mContext));
            // CENTER_INSIDE fits the whole image inside the view without cropping.
            viewHolder.mImgSearch.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

            Uri uri = Uri.parse(imgUrl);
            viewHolder.mImgSearch.setImageURI(uri);
        } else {
            // Clears any image left from a recycled row.
            viewHolder.mImgSearch.setImageURI((Uri) null);
        }


        if (!inFavouriteMode)
            viewHolder.mSearchUnFavourite.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Unlike the saved-album adapter, this count requires mData to be non-null.
        return mData.size();
    }

    public void removeItem(ImageDataModel imageDataModel) {
        // The index is taken before removal, because the item can no longer be found after it is
        // removed. Removing index 2 of 5 items calls notifyItemRemoved(2) and then
        // notifyItemRangeChanged(2, 4), so the rows after it are rebound with their new positions.
        int position = mData.indexOf(imageDataModel);
        mData.remove(imageDataModel);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size());
    }
}
