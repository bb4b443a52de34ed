/*
 * Finds the six views of the formulation screen (swipe container, brand list, brand layout, banner
 * image and two description labels) by id in the inflated layout and assigns them to the
 * fragment's fields; unbind sets all of them back to null.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class FormulateFragment$$ViewBinder<T extends FormulateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an error naming the quoted field if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.formulate_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.formulate_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.brand_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.brand_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.brand_layout, "field 'BrandLayout'");
    target.BrandLayout = finder.castView(view, R.id.brand_layout, "field 'BrandLayout'");
    view = finder.findRequiredView(source, R.id.img_view_formulation, "field 'bannerImage'");
    target.bannerImage = finder.castView(view, R.id.img_view_formulation, "field 'bannerImage'");
    // The view with id title becomes shortDesc and the one with id text_Subtitle becomes longDesc,
    // so the ids and field names do not match.
    view = finder.findRequiredView(source, R.id.title, "field 'shortDesc'");
    target.shortDesc = finder.castView(view, R.id.title, "field 'shortDesc'");
    view = finder.findRequiredView(source, R.id.text_Subtitle, "field 'longDesc'");
    target.longDesc = finder.castView(view, R.id.text_Subtitle, "field 'longDesc'");
  }

  @Override
  public void unbind(T target) {
    target.mainContainer = null;
    target.recyclerView = null;
    target.BrandLayout = null;
    target.bannerImage = null;
    target.shortDesc = null;
    target.longDesc = null;
  }
}
