/*
 * Connects four views from CategoryInfoFragment's layout to its fields: the network image, the
 * title text, the description text and the root RelativeLayout. bind finds each id in the source
 * with findRequiredView and casts it with castView. The quoted field name appears in the error if
 * an id is missing or has the wrong type.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;

public class CategoryInfoFragment$$ViewBinder<T extends CategoryInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_product_main, "field 'mImgProductMain'");
    target.mImgProductMain = (NetworkImageView) finder.castView(view, R.id.img_product_main, "field 'mImgProductMain'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_main_title, "field 'mTvProductMainTitle'");
    target.mTvProductMainTitle = (TextView) finder.castView(view, R.id.tv_product_main_title, "field 'mTvProductMainTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_main_desc, "field 'mTvProductMainDesc'");
    target.mTvProductMainDesc = (TextView) finder.castView(view, R.id.tv_product_main_desc, "field 'mTvProductMainDesc'");
    view = (View) finder.findRequiredView(source, R.id.rl_fragment_cat_info, "field 'rlFragmentCatInfo'");
    target.rlFragmentCatInfo = (RelativeLayout) finder.castView(view, R.id.rl_fragment_cat_info, "field 'rlFragmentCatInfo'");
  }

  /**
   * ButterKnife.unbind calls this from the fragment's onDestroyView. It nulls the same four fields
   * that bind set, so no view references outlive the fragment's view.
   */
  @Override public void unbind(T target) {
    target.mImgProductMain = null;
    target.mTvProductMainTitle = null;
    target.mTvProductMainDesc = null;
    target.rlFragmentCatInfo = null;
  }
}
