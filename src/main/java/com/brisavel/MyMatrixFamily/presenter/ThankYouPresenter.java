package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;

/**
 * Presenter of the virtual salon thank-you screen. The screen and its fragment only create it;
 * their actions finish the activity or go through ProfilePresenter.
 */
public class ThankYouPresenter {

    /**
     * The context is not needed; the signature is the one callers use.
     */
    public ThankYouPresenter(Activity context) {
    }
}
