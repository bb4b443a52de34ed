/*
 * Connects a YoutubeListFragment to its layout. bind finds five required views and casts each into
 * its field. It also gives img_Play and textClose debounced click listeners that call
 * playYoutubeVideo and closeFragment. unbind nulls the five fields but leaves both listeners on
 * their views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class YoutubeListFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.YoutubeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recylcer_YoutubeList, "field 'mRecyclerYoutubeList'");
    target.mRecyclerYoutubeList = finder.castView(view, R.id.recylcer_YoutubeList, "field 'mRecyclerYoutubeList'");
    view = finder.findRequiredView(source, R.id.img_YoutubePreview, "field 'mImgPreview'");
    target.mImgPreview = finder.castView(view, R.id.img_YoutubePreview, "field 'mImgPreview'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.textTitle, "field 'mTextTitle'");
    // One lookup serves both the mImgPlay field and its click handler, so the failure description
    // names both.
    view = finder.findRequiredView(source, R.id.img_Play, "field 'mImgPlay' and method 'playYoutubeVideo'");
    target.mImgPlay = finder.castView(view, R.id.img_Play, "field 'mImgPlay'");
    // DebouncingOnClickListener ignores further taps that arrive before the current click has been
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.playYoutubeVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.textNoVideo, "field 'mTextNoVideo'");
    target.mTextNoVideo = finder.castView(view, R.id.textNoVideo, "field 'mTextNoVideo'");
    // textClose is looked up only to attach its listener; no field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.textClose, "method 'closeFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeFragment();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerYoutubeList = null;
    target.mImgPreview = null;
    target.mTextTitle = null;
    target.mImgPlay = null;
    target.mTextNoVideo = null;
  }
}
