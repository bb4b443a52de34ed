/*
 * Looks up the five views of a saved-album wish-list row by resource ID and stores them, cast to
 * their widget types, in the holder's fields. unbind sets the same five fields back to null. Each
 * lookup is required, so a layout that lacks any of these IDs fails during binding instead of
 * leaving a field null.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class SavedAlbumWishListAdapter$AlbumWishListHolder$$ViewBinder<T extends SavedAlbumWishListAdapter.AlbumWishListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description used in the error raised when the ID is not found
    // in the source view.
    view = finder.findRequiredView(source, R.id.img_wish_list_image, "field 'mImgWishImage'");
    // castView checks that the found view matches the field's type, so a view of a different
    // widget class under this ID fails here.
    target.mImgWishImage = (SimpleDraweeView) finder.castView(view, R.id.img_wish_list_image, "field 'mImgWishImage'");
    view = finder.findRequiredView(source, R.id.tv_album_wish_list_item_title, "field 'mTxtItemTitle'");
    target.mTxtItemTitle = (TextView) finder.castView(view, R.id.tv_album_wish_list_item_title, "field 'mTxtItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_album_wish_list_item_dimension, "field 'mTxtItemDimension'");
    target.mTxtItemDimension = (TextView) finder.castView(view, R.id.tv_album_wish_list_item_dimension, "field 'mTxtItemDimension'");
    view = finder.findRequiredView(source, R.id.tv_album_wish_list_download_poster, "field 'mTxtItemDownloadPoster'");
    target.mTxtItemDownloadPoster = (TextView) finder.castView(view, R.id.tv_album_wish_list_download_poster, "field 'mTxtItemDownloadPoster'");
    view = finder.findRequiredView(source, R.id.ll_saved_album_wish_list_location, "field 'mLayoutLocation'");
    target.mLayoutLocation = (LinearLayout) finder.castView(view, R.id.ll_saved_album_wish_list_location, "field 'mLayoutLocation'");
  }

  /**
   * Clears only the fields that bind set and does not touch the views themselves.
   */
  @Override public void unbind(T target) {
    target.mImgWishImage = null;
    target.mTxtItemTitle = null;
    target.mTxtItemDimension = null;
    target.mTxtItemDownloadPoster = null;
    target.mLayoutLocation = null;
  }
}
