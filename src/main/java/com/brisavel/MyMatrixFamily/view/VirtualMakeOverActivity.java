/*
 * Shows the virtual makeover layout and records an analytics event when the activity is destroyed.
 * While registered with the default EventBus, it receives ErrorType events and reports
 * connectivity changes in a dialog.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VirtualMakeOverActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_make_over);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so that no further events are delivered to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        AnalyticsTracker.getInstance().trackEvent("VirtualMakeOver", "VirtualMakeOverExit", "");

    }




    /**
     * Hides any progress dialog for every error type. A message dialog follows only for
     * NO_INTERNET and INTERNET_CONNECTED.
     */
    @Subscribe
    @Override
    public void onEventMainThread(ErrorType errorType) {
        AppUtils.hideProgressDialog();
        if (errorType == ErrorType.NO_INTERNET) {
            AppUtils.showDialog(this, R.string.internet_error);
        }else if(errorType == ErrorType.INTERNET_CONNECTED)
        {
            AppUtils.showDialog(this, R.string.internet_connected);
        }
    }
}
