/*
 * Takes an email address, hides the keyboard, shows a progress dialog and passes the address to
 * ForgotPasswordPresenter. The outcome arrives later as an event on the default EventBus. Two
 * flags, mAwaitingResult and mResumed, decide when the subscription ends: onPause keeps it while a
 * request is pending, and the event handler drops it if the screen is no longer resumed by then.
 * Input errors become field errors, network states become dialogs, a successful response moves on
 * to the confirmation screen, and a failed one shows the response text in a Snackbar.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ForgotPasswordResponse;
import com.brisavel.MyMatrixFamily.presenter.ForgotPasswordPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that takes an email and hands it to the presenter. Results come back as events on the
 * default EventBus, while the screen is resumed or while a submitted request awaits its result.
 */
public class ForgotPasswordActivity extends Activity {

    @Bind(R.id.editEmail)
    EditText mEdtTxtEmail;
    @Bind(R.id.btnSubmit)
    Button mBtnSubmit;


    private ForgotPasswordPresenter mPresenter;
    private Context mContext;
    private InputMethodManager inputMethodManager;
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Set by submit and cleared by the next event received. While it is true, onPause leaves the
     * bus registration in place.
     */
    private boolean mAwaitingResult;
    /**
     * Mirrors the onResume/onPause window so that the event handler can tell whether it must
     * unregister itself.
     */
    private boolean mResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard on entry so the email can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mContext=this;
        mPresenter=new ForgotPasswordPresenter(this);
    }

    @OnClick(R.id.btnSubmit)
    void submit(){

        String email=mEdtTxtEmail.getText().toString();
        // Hides the keyboard before the progress dialog appears.
        inputMethodManager.hideSoftInputFromWindow(mEdtTxtEmail.getWindowToken(), 0);
        // Set before the dialog is shown and the presenter is called, so a pause that happens
        // before the result arrives still keeps the subscription alive.
        mAwaitingResult = true;
        AppUtils.showProgressDialog(this);
        mPresenter.submit(email);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered between onResume and onPause, and kept past onPause only until a submitted
        // request's result arrives.
        mResumed = true;
        // Registration can survive onPause while a result is pending. EventBus throws when the
        // same subscriber registers twice, hence the check.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    protected void onPause() {
        mResumed = false;
        // With a request pending, the activity stays registered after leaving the foreground, so
        // the result still hides the dialog and is handled.
        if (!mAwaitingResult) {
            mEventBus.unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onPause or the handler may already have unregistered, so unregistering happens only if
        // the activity is still subscribed.
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Typed as Object, so every event posted to the default bus lands here. Each one is treated as
     * the pending result: the progress dialog is hidden and the flag is cleared, whatever the
     * event's type.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        AppUtils.hideProgressDialog();
        mAwaitingResult = false;
        // If the screen is paused, the registration was kept only for this result, so it ends now.
        // On the next onResume it registers again.
        if (!mResumed) {
            mEventBus.unregister(this);
        }

        if (event instanceof ErrorType) {
            ErrorType error=(ErrorType)event;
            // Focus moves to the email field for every ErrorType, including the two network states
            // that show a dialog.
            mEdtTxtEmail.requestFocus();
            if (error == ErrorType.EMAIL_ID_EMPTY) {
               mEdtTxtEmail.setError(AppUtils.getMessage(this, R.string.empty_email));
            } else if (error == ErrorType.EMAIL_ID_INVALID) {
                mEdtTxtEmail.setError(AppUtils.getMessage(this, R.string.error_email));
            }else if (error == ErrorType.NO_INTERNET) {
                AppUtils.showDialog(this,R.string.internet_error);
            }else if (error == ErrorType.INTERNET_CONNECTED) {
                AppUtils.showDialog(this,R.string.internet_connected);
            }

        }else if (event instanceof ForgotPasswordResponse){
            ForgotPasswordResponse response =(ForgotPasswordResponse)event;
            // A status of true goes on to the confirmation step. Otherwise getData is shown as the
            // message. Events of other types do nothing past the common steps above.
            if (response.isStatus()){
                mPresenter.navigateToForgotPasswordConfirmation();
            }else{
                Snackbar.make(mBtnSubmit, response.getData(), Snackbar.LENGTH_LONG).show();
            }

        }
    }


}
