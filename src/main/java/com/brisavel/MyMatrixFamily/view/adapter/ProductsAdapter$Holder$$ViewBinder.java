/*
 * Copies four child views of a product row into the matching fields of a ProductsAdapter.Holder,
 * and clears them again on unbind. For each field, bind finds the view by its resource id with
 * findRequiredView, which fails with the quoted field name if the layout lacks that id. castView
 * then turns the view into the field's declared type.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class ProductsAdapter$Holder$$ViewBinder<T extends ProductsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_productname, "field 'mTxtProductName'");
    target.mTxtProductName = finder.castView(view, R.id.txt_productname, "field 'mTxtProductName'");
    view = finder.findRequiredView(source, R.id.img_product, "field 'mImgProduct'");
    target.mImgProduct = finder.castView(view, R.id.img_product, "field 'mImgProduct'");
    view = finder.findRequiredView(source, R.id.rb_product, "field 'mRbProduct'");
    target.mRbProduct = finder.castView(view, R.id.rb_product, "field 'mRbProduct'");
    view = finder.findRequiredView(source, R.id.tv_productRatings, "field 'mTvProductRatings'");
    target.mTvProductRatings = finder.castView(view, R.id.tv_productRatings, "field 'mTvProductRatings'");
  }

  /**
   * Drops the four view references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mTxtProductName = null;
    target.mImgProduct = null;
    target.mRbProduct = null;
    target.mTvProductRatings = null;
  }
}
