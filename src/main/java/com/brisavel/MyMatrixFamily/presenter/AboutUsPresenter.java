/*
 * Forwards an about-us URL to an AboutUsModel built from the given context. onDestroy drops that
 * model, so getAboutUsData must not be called after it.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.content.Context;

import com.brisavel.MyMatrixFamily.model.AboutUsModel;

public class AboutUsPresenter{
    private AboutUsModel mAboutUsModel;

    public AboutUsPresenter(Context context) {
        this.mAboutUsModel = new AboutUsModel(context);
    }

    public void getAboutUsData(String aboutUsUrl) {
        mAboutUsModel.getAboutUsData(aboutUsUrl);
    }

    public void onDestroy() {
        mAboutUsModel = null;
    }
}
