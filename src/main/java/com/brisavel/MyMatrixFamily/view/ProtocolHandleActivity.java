package com.brisavel.MyMatrixFamily.view;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.interfaces.ProtocolHandleInterface;
import com.brisavel.MyMatrixFamily.presenter.LogoutPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

/**
 * Base of the screens outside the BaseActivity chrome. Network failures reported for this screen
 * end its progress dialog: a timeout or a server error is shown, and a 401 (the session is no
 * longer valid) logs the user out to the login screen.
 */
public class ProtocolHandleActivity extends AppCompatActivity implements ProtocolHandleInterface {

    @Override
    public void handleTimeout() {
        AppLogger.getInstance(getClass()).Log("handleTimeout()");
        AppUtils.hideProgressDialog();
        AppUtils.showDialog(this, R.string.internet_error);
    }

    @Override
    public void handle401(VolleyError error) {
        AppLogger.getInstance(getClass()).Log("handle401() " + error);
        AppUtils.hideProgressDialog();
        LogoutPresenter logoutPresenter = new LogoutPresenter(this);
        logoutPresenter.logoutApp();
        logoutPresenter.navigateToLogin();
        finishAffinity();
    }

    @Override
    public void handle500(VolleyError error) {
        AppLogger.getInstance(getClass()).Log("handle500() " + error);
        AppUtils.hideProgressDialog();
        AppUtils.showDialog(this, R.string.error_server);
    }
}
