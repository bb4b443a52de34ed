/*
 * Binds the fragment's video list, its swipe frame and its no-videos text from the inflated view.
 * It nulls all three on unbind, so the fragment holds no views after its view is destroyed.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class MatrixHairYoutubeFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.MatrixHairYoutubeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup fails for a missing id instead of leaving the field null, and castView fails for
    // a view of the wrong type; the quoted field name is what that failure reports.
    view = finder.findRequiredView(source, R.id.rv_matrix_hair_youtube, "field 'mRvMatrixHairYoutube'");
    target.mRvMatrixHairYoutube = (RecyclerView) finder.castView(view, R.id.rv_matrix_hair_youtube, "field 'mRvMatrixHairYoutube'");
    view = finder.findRequiredView(source, R.id.fr_youtube, "field 'frYoutube'");
    target.frYoutube = (FrameLayout) finder.castView(view, R.id.fr_youtube, "field 'frYoutube'");
    view = finder.findRequiredView(source, R.id.txt_no_videos, "field 'mTextVideos'");
    target.mTextVideos = (TextView) finder.castView(view, R.id.txt_no_videos, "field 'mTextVideos'");
  }

  @Override public void unbind(T target) {
    target.mRvMatrixHairYoutube = null;
    target.frYoutube = null;
    target.mTextVideos = null;
  }
}
