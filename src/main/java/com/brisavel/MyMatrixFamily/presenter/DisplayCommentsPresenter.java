/*
 * Pages through a product's comments. The model receives the product id once at construction, and
 * each getNextComments call passes it only the page number.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;

import com.brisavel.MyMatrixFamily.model.DisplayCommentsModel;

public class DisplayCommentsPresenter {

    private Activity mContext;
    private DisplayCommentsModel mModel;
    private String productId;
    public DisplayCommentsPresenter(Activity mContext, String productId) {
        this.mContext = mContext;
        mModel = new DisplayCommentsModel(mContext, productId);
    }

    public void getNextComments(int page) {
        mModel.fetchNextComments(page);
    }
}
