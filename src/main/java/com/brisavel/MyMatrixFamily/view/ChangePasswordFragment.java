/*
 * Lets a signed-in user change their password, with the session e-mail shown read-only. submit
 * packs the three password fields into a ChangePasswordRequest for the presenter, and the outcome
 * comes back later on the default EventBus. The fragment is registered on the bus only between
 * onResume and onPause, so results are handled only while it is in the foreground. Validation
 * errors arrive as RegisterResponse and each is mapped to one field. Server results arrive as
 * ChangePasswordResponse and either close the screen or mark the current-password field. A
 * progress dialog covers the time from submit to the next event received.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ChangePasswordRequest;
import com.brisavel.MyMatrixFamily.data.ChangePasswordResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.RegisterResponse;
import com.brisavel.MyMatrixFamily.presenter.ChangePasswordPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePasswordFragment extends Fragment {

    @Bind(R.id.edtTxtCurrentPwd)
    EditText mEdtTxtCurrentPwd;
    @Bind(R.id.edtTxtNewPwd)
    EditText mEdtTxtNewPwd;
    @Bind(R.id.edtTxtConfirmPwd)
    EditText mEdtTxtConfirmPwd;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.edtTxtEmail)
    EditText mEdtTxtEmail;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    @Bind(R.id.toolbar_change_password)
    Toolbar mToolbarChangePassword;
    /**
     * Set in onCreate and then reused for the presenter, system services, the action bar and the
     * session lookup, so every later use depends on the fragment being attached.
     */
    Activity mContext;
    private ChangePasswordRequest mChangePasswordRequest;
    private ChangePasswordPresenter mPresenter;
    private String getEmailIdFromSessionHandler;
    /**
     * The process-wide default bus; registration is tied to onResume and onPause below.
     */
    private EventBus mEventBus = EventBus.getDefault();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mPresenter = new ChangePasswordPresenter(mContext);
    }

    /**
     * Sets up the toolbar and fills in the e-mail of the current session (read-only)
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);
        // Focus goes to the current-password field and the keyboard is raised, so the user can
        // type at once.
        mEdtTxtCurrentPwd.requestFocus();
        enableVirtualKeyboard();
        mContext.setActionBar(mToolbarChangePassword);
        mToolbarChangePassword.setTitleTextColor(Color.WHITE);
        mEdtTxtEmail.setEnabled(false);
        // A null session e-mail leaves the disabled field empty instead of showing any text.
        getEmailIdFromSessionHandler = SessionHandler.getInstance(mContext).getEmail();
        if (getEmailIdFromSessionHandler != null) {
            mEdtTxtEmail.setText(getEmailIdFromSessionHandler);
        }
        return view;
    }

    /**
     * Click listener for the save button; sends the change password request to the presenter
     */

    @OnClick(R.id.btn_save)
    public void submit() {
        // The dialog stays up until onEventMainThread receives an event, so each submit expects an
        // event back on the bus.
        AppUtils.showProgressDialog(getActivity());
        String currentPasswordString = mEdtTxtCurrentPwd.getText().toString();
        String newPasswordString = mEdtTxtNewPwd.getText().toString();
        String confirmPasswordString = mEdtTxtConfirmPwd.getText().toString();
        // The raw field texts, including empty strings, are passed through unchanged. Checking
        // them is left to the presenter, whose errors come back as events.
        mChangePasswordRequest = new ChangePasswordRequest(currentPasswordString,
                newPasswordString, confirmPasswordString);

        mPresenter.submit(mChangePasswordRequest);
        hideVirtualKeyboard();
    }

    /**
     * Hides the soft keyboard
     */
    public void hideVirtualKeyboard() {
        InputMethodManager mgr =
                (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() must be non-null here, which holds between onCreateView and onDestroyView.
        // Both callers, submit and onPause, run in that window.
        mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }

    public void enableVirtualKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than setting it, so a call while the
        // keyboard is already up can hide it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * On click of the cancel button, returns to the previous screen
     */
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        // Pops the activity's top back-stack entry without sending anything to the presenter.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Receives validation errors (RegisterResponse) and the server result (ChangePasswordResponse) via the event bus
     */
    @Subscribe
    public void onEventMainThread(Object mObj) {
        AppUtils.hideProgressDialog();
        if (mObj instanceof RegisterResponse) {
            RegisterResponse registerResponse = (RegisterResponse) mObj;
            ErrorType errorType = registerResponse.getErrorType();
            String errorMsg = registerResponse.getErrorMessage();

            // Each error type moves focus to the field it concerns and shows the message as that
            // field's inline error. For example, SAME_OLD_NEW_PASSWORD lands on the new-password
            // field. An error type not listed here only hides the progress dialog.
            if (errorType == ErrorType.OLD_PASSWORD_EMPTY) {
                mEdtTxtCurrentPwd.requestFocus();
                mEdtTxtCurrentPwd.setError(errorMsg);
            } else if (errorType == ErrorType.NEW_PASSWORD_EMPTY) {
                mEdtTxtNewPwd.requestFocus();
                enableVirtualKeyboard();
                mEdtTxtNewPwd.setError(errorMsg);
            } else if (errorType == ErrorType.PASSWORD_INVALID) {
                mEdtTxtNewPwd.requestFocus();
                mEdtTxtNewPwd.setError(errorMsg);
            } else if (errorType == ErrorType.CONFIRM_PASSWORD_EMPTY) {
                mEdtTxtConfirmPwd.requestFocus();
                enableVirtualKeyboard();
                mEdtTxtConfirmPwd.setError(errorMsg);
            } else if (errorType == ErrorType.CONFIRM_PASSWORD_INVALID) {
                mEdtTxtConfirmPwd.requestFocus();
                enableVirtualKeyboard();
                mEdtTxtConfirmPwd.setError(errorMsg);
            } else if (errorType == ErrorType.SAME_OLD_NEW_PASSWORD) {
                enableVirtualKeyboard();
                mEdtTxtNewPwd.requestFocus();
                mEdtTxtNewPwd.setError(errorMsg);
            }
        } else if (mObj instanceof ChangePasswordResponse) {
            ChangePasswordResponse mChangePasswordResponse = (ChangePasswordResponse) mObj;
            // On success the Snackbar is anchored to the save button, and then the fragment is
            // popped.
            if (mChangePasswordResponse.isStatus() == true) {
                Snackbar.make(mBtnSave, mChangePasswordResponse.getMessage(), Snackbar
                        .LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                ErrorType errorType = mChangePasswordResponse.getErrorType();
                // Only OLD_PASSWORD_INVALID is shown to the user. Any other failure type leaves
                // the form unchanged apart from the hidden dialog.
                if (errorType == ErrorType.OLD_PASSWORD_INVALID) {
                    mEdtTxtCurrentPwd.requestFocus();
                    mEdtTxtCurrentPwd.setError(mChangePasswordResponse.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the generated binder, so none of them may be touched until
        // onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Hiding the keyboard needs the view, which still exists at onPause.
        hideVirtualKeyboard();
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mEventBus.register(this);
    }
}
