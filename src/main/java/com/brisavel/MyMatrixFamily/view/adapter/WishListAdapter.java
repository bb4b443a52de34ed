/*
 * Shows wish list items as rows with an image, an HTML-formatted title, a quantity line and an
 * optional dimensions line. Each item's image URL goes through AppUtils.checkAbsoluteUrl, is
 * parsed to a Uri and is handed to the Fresco image view. The list is kept as given, and a null
 * list shows no rows.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ToolsItem;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.ArrayList;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.WishHolder> {

    private final Context mContext;
    private final ArrayList<ToolsItem> mWishList;

    public WishListAdapter(Context mContext, ArrayList<ToolsItem> mWishList) {
        this.mContext = mContext;
        this.mWishList = mWishList;
    }

    @Override
    public WishHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_wishlist, parent, false);
        return new WishHolder(view);
    }

    @Override
    public void onBindViewHolder(WishHolder holder, int position) {

        ToolsItem item = mWishList.get(position);
        Uri imageUri = Uri.parse(AppUtils.checkAbsoluteUrl(item.getImageUrl()));
        holder.mImgWish.setImageURI(imageUri);
        holder.mTvWishItemLabel1.setText(Html.fromHtml(item.getTitle()));

        // No space is added between the label and the quantity, so any separator must already be
        // part of the string resource.
        String stringQuantity = mContext.getString(R.string.quantity) + item.getQuantity();
        holder.mTvWishItemLabel2.setText(stringQuantity);

        // Dimensions show only when both width and height are non-null and non-empty. For width 60
        // and height 90, the line is the label, a space, then "60 x 90".
        if (item.getHeight() != null && !item.getHeight().isEmpty()
                && item.getWidth() != null && !item.getWidth().isEmpty()) {
            String width_height = mContext.getString(R.string.salon_window_wish_list_dimensions) + " " + item.getWidth() + " x " + item.getHeight();
            holder.mTvWishItemLabelDimen.setText(width_height);
        } else {
            // Clearing the text here stops a recycled row from showing the previous item's
            // dimensions.
            holder.mTvWishItemLabelDimen.setText("");
        }


    }

    @Override
    public int getItemCount() {

        if (mWishList != null) {
            return mWishList.size();
        }
        return 0;
    }

    public class WishHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_wish_list_item)
        public SimpleDraweeView mImgWish;
        @Bind(R.id.tv_wish_list_item_label_1)
        public TextView mTvWishItemLabel1;
        @Bind(R.id.tv_wish_list_item_label_2)
        public TextView mTvWishItemLabel2;
        @Bind(R.id.tv_album_wish_list_item_dimension)
        public TextView mTvWishItemLabelDimen;

        public WishHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
