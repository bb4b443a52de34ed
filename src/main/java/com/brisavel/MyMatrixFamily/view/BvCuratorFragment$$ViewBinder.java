/*
 * Connects three views from BvCuratorFragment's layout to its fields, and clears those fields
 * again later. bind finds each id in the source view with findRequiredView. It then casts the view
 * to the field's type with castView. The quoted field name is used in the error message if an id
 * is missing or has the wrong type.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bazaarvoice.bvandroidsdk.CurationsInfiniteRecyclerView;
import com.brisavel.MyMatrixFamily.R;

public class BvCuratorFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.BvCuratorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.curations_demo_list, "field 'mRecyclerView'");
    target.mRecyclerView = (CurationsInfiniteRecyclerView) finder.castView(view, R.id.curations_demo_list, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.rl_bv_curator, "field 'rlBvCurator'");
    target.rlBvCurator = (RelativeLayout) finder.castView(view, R.id.rl_bv_curator, "field 'rlBvCurator'");
  }

  /**
   * ButterKnife.unbind calls this from the fragment's onDestroyView. It nulls every field that
   * bind set, so the fragment keeps no views after its view is gone.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.rlBvCurator = null;
  }
}
