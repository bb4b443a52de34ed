/*
 * Fills MenuAdapter.Holder's title, icon and divider fields from a menu row by resource id,
 * throwing through findRequiredView if one is missing, and nulls them on unbind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

/**
 * View binding class for {@link com.brisavel.MyMatrixFamily.view.adapter.MenuAdapter.Holder}
 */
public class MenuAdapter$Holder$$ViewBinder<T extends MenuAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
        target.imgMenuIcon = finder.castView((View) finder.findRequiredView(source, R.id.img_menu_icon, "field 'imgMenuIcon'"), R.id.img_menu_icon, "field 'imgMenuIcon'");
        // The divider field is a plain View, so no cast is needed.
        target.mDivider = finder.findRequiredView(source, R.id.menu_divider, "field 'mDivider'");
    }

    /**
     * Releases the row's view references.
     */
    public void unbind(T target) {
        target.txtTitle = null;
        target.imgMenuIcon = null;
        target.mDivider = null;
    }
}
