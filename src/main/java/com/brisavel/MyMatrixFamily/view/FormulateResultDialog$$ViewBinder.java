/*
 * Connects FormulateResultDialog's ButterKnife-annotated members to its inflated view. bind looks
 * up each required view by id, stores the share menu in the dialog's mMenuShare field, and
 * attaches click listeners that forward to closeDialog, openShare or the shared onClick. unbind
 * clears only the stored field.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import com.brisavel.MyMatrixFamily.R;

public class FormulateResultDialog$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.FormulateResultDialog> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used in the error raised when the id is missing from the
        // layout.
        view = finder.<View>findRequiredView(source, R.id.menu_share, "field 'mMenuShare'");
        target.mMenuShare = finder.castView(view, R.id.menu_share, "field 'mMenuShare'");
        view = finder.<View>findRequiredView(source, R.id.buttonCancel, "method 'closeDialog'");
        // The debouncing listener ignores rapid repeat clicks, so one tap reaches the target
        // method once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.closeDialog();
            }
        });
        view = finder.<View>findRequiredView(source, R.id.buttonShare, "method 'openShare'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openShare();
            }
        });
        // All four share buttons forward to the same onClick, passing the clicked view so its id
        // can pick the share network.
        view = finder.<View>findRequiredView(source, R.id.share_facebook, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.<View>findRequiredView(source, R.id.share_google_plus, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.<View>findRequiredView(source, R.id.share_twitter, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.<View>findRequiredView(source, R.id.share_pinterest, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the click listeners stay on the views.
        target.mMenuShare = null;
    }
}
