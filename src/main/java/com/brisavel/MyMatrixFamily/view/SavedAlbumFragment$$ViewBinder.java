/*
 * Binds the saved-album fragment's two required views. It looks each one up by id in the given
 * source and casts it into the target's package-private field, and unbind clears both fields so no
 * view references outlive the layout.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class SavedAlbumFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.SavedAlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails, naming the quoted field, when the id is absent, so
    // both ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.recycler_view_saved_album, "field 'mRecyclerViewSavedAlbum'");
    target.mRecyclerViewSavedAlbum = finder.castView(view, R.id.recycler_view_saved_album, "field 'mRecyclerViewSavedAlbum'");
    view = finder.findRequiredView(source, R.id.tv_no_album, "field 'mRlNoAlbum'");
    target.mRlNoAlbum = finder.castView(view, R.id.tv_no_album, "field 'mRlNoAlbum'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewSavedAlbum = null;
    target.mRlNoAlbum = null;
  }
}
