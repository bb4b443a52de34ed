package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.model.TechniqueCategoryModel;
import com.brisavel.MyMatrixFamily.model.TechniqueDetailsModel;
import com.brisavel.MyMatrixFamily.model.TechniqueListModel;
import com.brisavel.MyMatrixFamily.utils.ShareHelper;

/**
 * Techniques counterpart of ProductsPresenter. Every request builds a new model and none is kept,
 * so there is nothing to release on destroy.
 */
public class TechniquesPresenter {

    private Activity mContext;

    public TechniquesPresenter(Activity context) {
        this.mContext = context;
    }

    public void getTechniqueCategories() {
        new TechniqueCategoryModel(mContext).getTechniqueCategories();
    }

    /**
     * Paging arguments are passed to the model unchanged.
     */
    public void getTechniquesList(String cardCatId, int page, int maxItems) {
        new TechniqueListModel(mContext).getTechniqueList(cardCatId, page, maxItems);
    }

    public void getTechniqueDetails(String techniqueId) {
        new TechniqueDetailsModel(mContext).getTechniqueDetails(techniqueId);
    }

    /**
     * Starts ShareHelper as an activity for a result with request code 0, as
     * ProductsPresenter.startIntent does.
     */
    public void startIntent() {
        Intent intent = new Intent(mContext, ShareHelper.class);
        mContext.startActivityForResult(intent, 0);
    }
}
