/*
 * Hosts the settings screen: onCreate lets SettingsPresenter add the settings fragment and
 * registers on the default EventBus until onDestroy, so connectivity errors reach it even while
 * paused. Resume and back presses reset the selected screen to none and refresh the navigation
 * tabs.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.presenter.SettingsPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends BaseActivity {


    private SettingsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        mPresenter = new SettingsPresenter(this);
        mPresenter.addSettingsFragment(this);
        EventBus.getDefault().register(this);
        setMenu(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onEventMainThread(ErrorType errorType) {
        // Any ErrorType hides the progress dialog; only NO_INTERNET and INTERNET_CONNECTED also
        // show a message.
        AppUtils.hideProgressDialog();

        if (errorType == ErrorType.NO_INTERNET) {
            AppUtils.showDialog(this, R.string.internet_error);
        } else if (errorType == ErrorType.INTERNET_CONNECTED) {
            AppUtils.showDialog(this, R.string.internet_connected);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        setNavigationTabState();
    }

    @Override
    public void onBackPressed() {
        selectedScreen = ScreenType.SCREEN_TYPE_NONE;

        // An open menu is closed instead of leaving the screen; the tab state is refreshed in both
        // cases.
        if (isMenuOpen())
            closeMenu();
        else
            super.onBackPressed();
        setNavigationTabState();
    }
}
