/*
 * Binds the wish-list fragment's list and empty-state views. It finds each required view by id in
 * the source and casts it into the target's field; unbind nulls both fields so the fragment drops
 * its view references once its layout is torn down.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class SavedAlbumWishListFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.SavedAlbumWishListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_saved_album_wish_list, "field 'mRecyclerViewWishList'");
    target.mRecyclerViewWishList = finder.castView(view, R.id.recycler_view_saved_album_wish_list, "field 'mRecyclerViewWishList'");
    view = finder.findRequiredView(source, R.id.tv_no_album_wish_list, "field 'mRlNoAlbumWishList'");
    target.mRlNoAlbumWishList = finder.castView(view, R.id.tv_no_album_wish_list, "field 'mRlNoAlbumWishList'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewWishList = null;
    target.mRlNoAlbumWishList = null;
  }
}
