/*
 * Fills ProductMediaAdapter's own image and video-overlay fields from one media page by resource
 * id, and nulls them on unbind. Each bind replaces the references from the previous page.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

/**
 * View binding class for {@link com.brisavel.MyMatrixFamily.view.adapter.ProductMediaAdapter}
 */
public class ProductMediaAdapter$$ViewBinder<T extends ProductMediaAdapter> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when either id is missing from the page.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mImageView = finder.castView((View) finder.findRequiredView(source, R.id.img_landing_images, "field 'mImageView'"), R.id.img_landing_images, "field 'mImageView'");
        target.mImageVideo = finder.castView((View) finder.findRequiredView(source, R.id.img_video, "field 'mImageVideo'"), R.id.img_video, "field 'mImageVideo'");
    }

    public void unbind(T target) {
        target.mImageView = null;
        target.mImageVideo = null;
    }
}
