/*
 * Binds the title, delete icon, album image and view button of a saved album row into an
 * AlbumHolder, and nulls them on unbind. findRequiredView finds each view by resource id and fails
 * with the quoted field name when the layout lacks it. castView then gives the view the field's
 * type, here a SimpleDraweeView for the album image.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class SavedAlbumAdapter$AlbumHolder$$ViewBinder<T extends SavedAlbumAdapter.AlbumHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'mTxtItemTitle'");
    target.mTxtItemTitle = finder.castView(view, R.id.tv_item_title, "field 'mTxtItemTitle'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'mImgDelete'");
    target.mImgDelete = finder.castView(view, R.id.img_delete, "field 'mImgDelete'");
    view = finder.findRequiredView(source, R.id.img_album_image, "field 'mImgAlbum'");
    target.mImgAlbum = finder.castView(view, R.id.img_album_image, "field 'mImgAlbum'");
    view = finder.findRequiredView(source, R.id.btn_view_saved_item, "field 'mBtnViewSavedItem'");
    target.mBtnViewSavedItem = finder.castView(view, R.id.btn_view_saved_item, "field 'mBtnViewSavedItem'");
  }

  @Override public void unbind(T target) {
    target.mTxtItemTitle = null;
    target.mImgDelete = null;
    target.mImgAlbum = null;
    target.mBtnViewSavedItem = null;
  }
}
