/*
 * Fills the dialog row holder's text view field by looking it up by id, and clears that field on
 * unbind so the holder no longer refers to the view.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class VirtualSalonDialogAdapter$ViewHolder$$ViewBinder<T extends VirtualSalonDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is only a label that the finder uses if the view is missing or has
        // the wrong type.
        target.mTvVirtualSalonDialog = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_virtual_salon_dialog, "field 'mTvVirtualSalonDialog'"), R.id.tv_virtual_salon_dialog, "field 'mTvVirtualSalonDialog'");
    }

    @Override
    public void unbind(T target) {
        target.mTvVirtualSalonDialog = null;
    }
}
