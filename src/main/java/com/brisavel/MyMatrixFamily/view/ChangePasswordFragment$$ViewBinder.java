/*
 * Wires the change-password layout into ChangePasswordFragment. bind looks up each view by id in
 * the source, casts it to the field's declared type and stores it on the target. It also hooks the
 * save and cancel buttons to the fragment's submit and cancel methods. unbind clears the same
 * seven fields, so the fragment stops holding views after its view is gone. bind must run before
 * any of these fields is read, and every id must exist in the inflated layout.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class ChangePasswordFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view
        .ChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and its message uses the quoted
        // description. A layout missing any of these views therefore fails at bind time rather
        // than at first use.
        view = finder.findRequiredView(source, R.id.edtTxtCurrentPwd, "field 'mEdtTxtCurrentPwd'");
        target.mEdtTxtCurrentPwd = finder.castView(view, R.id.edtTxtCurrentPwd, "field " +
                "'mEdtTxtCurrentPwd'");
        view = finder.findRequiredView(source, R.id.edtTxtNewPwd, "field 'mEdtTxtNewPwd'");
        target.mEdtTxtNewPwd = finder.castView(view, R.id.edtTxtNewPwd, "field 'mEdtTxtNewPwd'");
        view = finder.findRequiredView(source, R.id.edtTxtConfirmPwd, "field " +
                "'mEdtTxtConfirmPwd'");
        target.mEdtTxtConfirmPwd = finder.castView(view, R.id.edtTxtConfirmPwd, "field " +
                "'mEdtTxtConfirmPwd'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'submit'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        // The click listener goes on the same view that was just cast into mBtnSave. The
        // debouncing listener drops rapid repeat taps, so a quick double tap does not call submit
        // twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.submit();
                    }
                });
        view = finder.findRequiredView(source, R.id.edtTxtEmail, "field 'mEdtTxtEmail'");
        target.mEdtTxtEmail = finder.castView(view, R.id.edtTxtEmail, "field 'mEdtTxtEmail'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'cancel'");
        target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.cancel();
                    }
                });
        view = finder.findRequiredView(source, R.id.toolbar_change_password, "field " +
                "'mToolbarChangePassword'");
        target.mToolbarChangePassword = finder.castView(view, R.id.toolbar_change_password,
                "field " +
                "'mToolbarChangePassword'");
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the button views
     * themselves.
     */
    @Override public void unbind(final T target) {
        target.mEdtTxtCurrentPwd = null;
        target.mEdtTxtNewPwd = null;
        target.mEdtTxtConfirmPwd = null;
        target.mBtnSave = null;
        target.mEdtTxtEmail = null;
        target.mBtnCancel = null;
        target.mToolbarChangePassword = null;
    }
}
