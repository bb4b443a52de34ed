/*
 * Assigns the wish list row's image view and three text views to the holder's fields by id, and
 * unbind nulls all four so the holder drops its view references. Each lookup requires the id to
 * exist and the view to match the cast type, and the quoted field name labels any failure.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class WishListAdapter$WishHolder$$ViewBinder<T extends WishListAdapter.WishHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mImgWish = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.img_wish_list_item, "field 'mImgWish'"), R.id.img_wish_list_item, "field 'mImgWish'");
        target.mTvWishItemLabel1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wish_list_item_label_1, "field 'mTvWishItemLabel1'"), R.id.tv_wish_list_item_label_1, "field 'mTvWishItemLabel1'");
        // This id follows a different naming pattern from the other two label ids, so renaming it
        // means updating both the layout and this lookup.
        target.mTvWishItemLabelDimen = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_album_wish_list_item_dimension, "field 'mTvWishItemLabelDimen'"), R.id.tv_album_wish_list_item_dimension, "field 'mTvWishItemLabelDimen'");
        target.mTvWishItemLabel2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wish_list_item_label_2, "field 'mTvWishItemLabel2'"), R.id.tv_wish_list_item_label_2, "field 'mTvWishItemLabel2'");
    }

    @Override
    public void unbind(T target) {
        target.mImgWish = null;
        target.mTvWishItemLabel1 = null;
        target.mTvWishItemLabelDimen = null;
        target.mTvWishItemLabel2 = null;
    }
}
