/*
 * Attaches the YouTube player view to a YouTubeActivity: bind finds the required youtube_view,
 * casts it and stores it in mYouTubeView, and unbind sets that field back to null.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class YouTubeActivity$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.YouTubeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.youtube_view, "field 'mYouTubeView'");
    target.mYouTubeView = finder.castView(view, R.id.youtube_view, "field 'mYouTubeView'");
  }

  @Override
  public void unbind(T target) {
    target.mYouTubeView = null;
  }
}
