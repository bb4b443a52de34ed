/*
 * Fills the kit pager adapter's own view fields from one inflated page by resource id, and nulls
 * them on unbind. The targets are fields of the adapter rather than of a per-page holder, so each
 * bind overwrites the references left by the previous page.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

/**
 * View binding class for {@link com.brisavel.MyMatrixFamily.view.adapter.KitsSalonStep1PagerAdapter}
 */
public class KitsSalonStep1PagerAdapter$$ViewBinder<T extends KitsSalonStep1PagerAdapter> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from source, and castView converts the view to
     * the field's type.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mImgKitsImage = finder.castView((View) finder.findRequiredView(source, R.id.img_kits_image, "field 'mImgKitsImage'"), R.id.img_kits_image, "field 'mImgKitsImage'");
        target.mTvKitsTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_kit_title, "field 'mTvKitsTitle'"), R.id.tv_kit_title, "field 'mTvKitsTitle'");
        target.mTvKitsDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_kit_desc, "field 'mTvKitsDesc'"), R.id.tv_kit_desc, "field 'mTvKitsDesc'");
        target.mBtnKitsSelect = finder.castView((View) finder.findRequiredView(source, R.id.btn_kits_select, "field 'mBtnKitsSelect'"), R.id.btn_kits_select, "field 'mBtnKitsSelect'");
    }

    /**
     * Clears all four references on the adapter.
     */
    public void unbind(T target) {
        target.mImgKitsImage = null;
        target.mTvKitsTitle = null;
        target.mTvKitsDesc = null;
        target.mBtnKitsSelect = null;
    }
}
