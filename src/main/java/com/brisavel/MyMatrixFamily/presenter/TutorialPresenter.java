package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.NavigateFragment;
import com.brisavel.MyMatrixFamily.view.TutorialFragment;

/**
 * Navigation of the tutorial host activity, which shows NavigateFragment first.
 */
public class TutorialPresenter {

    private Activity mContext;

    public TutorialPresenter(Activity context) {
        this.mContext = context;
    }

    /**
     * Starts the home screen as the only activity of a new task, as TutorialSwipeAdapter does,
     * and closes the tutorial host.
     */
    public void navigateToHomeScreen() {
        Intent intent = new Intent(mContext, HomeActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        mContext.finish();
    }

    /**
     * Puts TutorialFragment in the container that holds NavigateFragment, so the host's layout
     * decides the container.
     */
    public void navigateToTutorialFragment() {
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof NavigateFragment) {
                fragmentManager.beginTransaction()
                        .replace(fragment.getId(), new TutorialFragment()).commit();
                return;
            }
        }
    }
}
