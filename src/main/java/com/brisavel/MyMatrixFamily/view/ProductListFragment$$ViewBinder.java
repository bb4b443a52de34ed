/*
 * Binds the product list fragment's four view fields to views found in an inflated layout, and
 * clears them again; bind must run before the fields are used, and unbind runs once the views are
 * no longer needed.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The brand image is looked up as optional, so a layout without it leaves the field null; the
    // other three views are required, and binding fails when any of them is absent.
    view = finder.findOptionalView(source, R.id.img_brand, null);
    target.mImgBrand = finder.castView(view, R.id.img_brand, "field 'mImgBrand'");
    view = finder.findRequiredView(source, R.id.tv_product_desc, "field 'mTvProductDesc'");
    target.mTvProductDesc = finder.castView(view, R.id.tv_product_desc, "field 'mTvProductDesc'");
    view = finder.findRequiredView(source, R.id.rc_products, "field 'mRcProducts'");
    target.mRcProducts = finder.castView(view, R.id.rc_products, "field 'mRcProducts'");
    view = finder.findRequiredView(source, R.id.gv_product_tags, "field 'mGvProductTags'");
    target.mGvProductTags = finder.castView(view, R.id.gv_product_tags, "field 'mGvProductTags'");
  }

  @Override
  public void unbind(T target) {
    target.mImgBrand = null;
    target.mTvProductDesc = null;
    target.mRcProducts = null;
    target.mGvProductTags = null;
  }
}
