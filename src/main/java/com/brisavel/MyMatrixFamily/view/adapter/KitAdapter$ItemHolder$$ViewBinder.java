/*
 * Copies the four row views of a kit list item into an ItemHolder's fields by resource id, and
 * clears them again. Each lookup goes through ButterKnife's finder, which throws if the id is
 * absent from the row, and then casts the view to the field's declared type.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

/**
 * View binding class for {@link com.brisavel.MyMatrixFamily.view.adapter.KitAdapter.ItemHolder}
 */
public class KitAdapter$ItemHolder$$ViewBinder<T extends KitAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Called from ItemHolder's constructor through ButterKnife.bind, with source being the
     * inflated row view.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.img = finder.castView((View) finder.findRequiredView(source, R.id.img_Touchpoint, "field 'img'"), R.id.img_Touchpoint, "field 'img'");
        target.imgTick = finder.castView((View) finder.findRequiredView(source, R.id.img_Tick, "field 'imgTick'"), R.id.img_Tick, "field 'imgTick'");
        target.itemName = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'itemName'"), R.id.txt_title, "field 'itemName'");
        target.mImgDelete = finder.castView((View) finder.findRequiredView(source, R.id.img_Delete, "field 'mImgDelete'"), R.id.img_Delete, "field 'mImgDelete'");
    }

    /**
     * Drops the holder's view references so the row views can be released.
     */
    public void unbind(T target) {
        target.img = null;
        target.imgTick = null;
        target.itemName = null;
        target.mImgDelete = null;
    }
}
