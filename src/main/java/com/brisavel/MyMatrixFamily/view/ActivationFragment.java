/*
 * Shows the account-activation screen, with buttons to resend the verification mail or return to
 * login. A resend reads the stored login response, shows a progress dialog and calls the login
 * presenter. The outcome comes back as a Boolean on the default EventBus and is shown in a
 * snackbar. The fragment listens only between onResume and onPause.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.presenter.LoginPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivationFragment extends Fragment {
    private EventBus mEventBus=new EventBus();

    @Bind(R.id.btnResend)
    Button mBtnResend;

    public ActivationFragment(){
        // Replaces the field's initial instance with the shared default bus, so register and
        // unregister act on the default bus.
        mEventBus = EventBus.getDefault();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_activation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @OnClick(R.id.btnBackToLogin)
    public void onBackToLogin() {
        getActivity().finish();
    }

    @OnClick(R.id.btnResend)
    public void onResendEmail() {
        AppUtils.showProgressDialog(getActivity());
        LoginPresenter mPresenter = new LoginPresenter(getActivity());
        // Without a stored login response, no request is made.
        if(RuntimeData.getLoginResponse() !=null) {
            mPresenter.resendVerification(RuntimeData.getLoginResponse().getEmailId(), RuntimeData.getLoginResponse().getUid(), RuntimeData.getLoginResponse().isFromGigya());
        }
    }


    @Subscribe
    public void onEventMainThread(Boolean status) {
        AppUtils.hideProgressDialog();
        if (status) {
            Snackbar.make(mBtnResend, "Activation mail is resent.", Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(mBtnResend, "Request Failed. Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }
}
