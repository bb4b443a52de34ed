/*
 * Collects an email address to complete a login, with the result coming back on the default
 * EventBus. onSubmit shows a progress dialog and passes the stored login response and the typed
 * email to the presenter. Email errors return as ErrorType events that mark the field. A
 * LoginResponse event becomes a map of result fields posted back on the same bus. The fragment is
 * subscribed only between onResume and onPause, so replies posted while it is paused are not
 * delivered to it.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.presenter.GigyaPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmailEntryFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.editEmail)
    EditText mEditEmail;
    private GigyaPresenter mGigyaPresenter;
    /**
     * The initializer creates a separate bus, but the constructor replaces it with the default
     * one, so posting and listening both use EventBus.getDefault().
     */
    private EventBus mEventBus = new EventBus();

    public EmailEntryFragment() {
        mEventBus = EventBus.getDefault();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_email_entry, container, false);
        ButterKnife.bind(this, view);
        mGigyaPresenter = new GigyaPresenter(getActivity());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Routes a click by view id to onCancel or onSubmit; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEmailCancel:
                onCancel();
                break;
            case R.id.btnEmailSubmit:
                onSubmit();
                break;
        }
    }

    @OnClick(R.id.btnEmailSubmit)
    public void onSubmit() {
        AppUtils.showProgressDialog(getActivity());
        // The text is read at click time. The reply comes back as an ErrorType or LoginResponse
        // event, and each of those handlers hides the dialog.
        mGigyaPresenter.addEmailIdForGigyaLogin(RuntimeData.getLoginResponse(), mEditEmail.getText().toString());
    }

    @Subscribe
    public void onEventMainThread(ErrorType errorType) {
        AppUtils.hideProgressDialog();
        mEditEmail.requestFocus();
        // Only the two email error types set an error on the field; any other ErrorType just hides
        // the dialog and refocuses the field.
        switch (errorType) {

            case EMAIL_ID_EMPTY:
                mEditEmail.setError(AppUtils.getMessage(getActivity(), R.string.empty_email));
                break;
            case EMAIL_ID_INVALID:
                mEditEmail.setError(AppUtils.getMessage(getActivity(), R.string.error_email));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(LoginResponse response) {
        AppUtils.hideProgressDialog();
        Map<String, Object> mEventViewMap = new HashMap<>();
        // A null response posts nothing. On failure the map carries the typed email, the uid, type
        // "3" and the error code as text. On success it carries only ErrorCode "0", so a Map
        // subscriber tells the cases apart by that key.
        if (response != null) {
            if (!response.isStatusSuccess()) {
                mEventViewMap.put("emailid", mEditEmail.getText().toString());
                mEventViewMap.put("uid", response.getUid());
                mEventViewMap.put("type", "3");
                mEventViewMap.put("ErrorCode", String.valueOf(response.getErrorCode()));
            } else {
                mEventViewMap.put("ErrorCode", String.valueOf(0));
            }
            // The map is posted to the same default bus; this fragment has no Map subscriber of
            // its own.
            mEventBus.post(mEventViewMap);
        }
    }

    @OnClick(R.id.btnEmailCancel)
    public void onCancel() {
        // finish only schedules the activity to close, so clearing the stored login response on
        // the next line still runs.
        getActivity().finish();
        RuntimeData.setLoginResponse(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This pairs with unregister in onPause; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }
}
