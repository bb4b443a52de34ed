package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.ChangePasswordFragment;
import com.brisavel.MyMatrixFamily.view.SettingsActivity;
import com.brisavel.MyMatrixFamily.view.SettingsFragment;

/**
 * Swaps the settings screens in the settings_container of activity_settings.
 */
public class SettingsPresenter {

    private Activity mContext;

    public SettingsPresenter(Activity context) {
        this.mContext = context;
    }

    public void addSettingsFragment(SettingsActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.settings_container, new SettingsFragment()).commit();
    }

    /**
     * Added to the back stack, so ChangePasswordFragment's popBackStack and the Back key return to
     * the settings list.
     */
    public void navigateToChangePasswordFragment() {
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, new ChangePasswordFragment())
                .addToBackStack(null).commit();
    }
}
