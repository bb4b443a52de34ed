/*
 * Shows the activation-pending screen, with buttons to resend the verification mail or go back to
 * login. It stays on the default EventBus from view creation until onDestroy, so resend results
 * arrive even while it is paused. A resend shows a progress dialog and calls the login presenter
 * with the stored login response. The Boolean result is shown in a snackbar.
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

public class ActivationPendingFragment extends Fragment {
    @Bind(R.id.btnResend)
    Button mBtnResend;
    private EventBus mEventBus=new EventBus();

    public ActivationPendingFragment(){
        mEventBus=EventBus.getDefault();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_activation_pending, container, false);
        ButterKnife.bind(this, view);
        // Avoids a second registration when the view is rebuilt while the fragment instance, and
        // its registration, survive.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        return view;
    }

    @OnClick(R.id.btnResend)
    public void resendEmail(){
        AppUtils.showProgressDialog(getActivity());
        LoginPresenter mPresenter = new LoginPresenter(getActivity());
        // Requires a stored login response.
        mPresenter.resendVerification(RuntimeData.getLoginResponse().getEmailId(),RuntimeData.getLoginResponse().getUid(),RuntimeData.getLoginResponse().isFromGigya());
    }

    @OnClick(R.id.btnBackToLogin)
    public void onBackToLogin() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        mEventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Boolean status) {
        AppUtils.hideProgressDialog();
        if(status){
            Snackbar.make(mBtnResend, "Activation mail is resent.", Snackbar.LENGTH_LONG).show();
        }else{
            Snackbar.make(mBtnResend, "Request Failed. Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }
}
