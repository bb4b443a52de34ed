/*
 * Binds the email field of EmailEntryFragment and attaches debouncing click listeners that call
 * onSubmit and onCancel for the submit and cancel buttons. mEditEmail is the only bound field, so
 * unbind clears just that one. A view holds one OnClickListener at a time, so these listeners
 * replace any set earlier on the buttons.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class EmailEntryFragment$$ViewBinder<T extends EmailEntryFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.editEmail, "field 'mEditEmail'");
        target.mEditEmail = finder.castView(view, R.id.editEmail, "field 'mEditEmail'");
        view = finder.findRequiredView(source, R.id.btnEmailSubmit, "method 'onSubmit'");
        // The debouncing listener ignores rapid repeat taps, so one burst of clicks submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmit();
            }
        });
        view = finder.findRequiredView(source, R.id.btnEmailCancel, "method 'onCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEditEmail = null;
    }
}
