/*
 * Routes favourite actions for the given activity to three separate models. A fresh
 * AddToFavoriteModel, RemoveFavoriteModel or GetFavoriteModel is built on every call, so no model
 * state carries over between requests.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;

import com.brisavel.MyMatrixFamily.model.AddToFavoriteModel;
import com.brisavel.MyMatrixFamily.model.GetFavoriteModel;
import com.brisavel.MyMatrixFamily.model.RemoveFavoriteModel;

public class FavoritesPresenter {

    private Activity mContext;

    public FavoritesPresenter(Activity mContext) {

        this.mContext = mContext;
    }

    public void addToFavorite(String subCatId, String name, String description) {
        new AddToFavoriteModel(mContext).addToFavorite(subCatId, name, description);
    }

    public void removeFavorite(String productId) {
        new RemoveFavoriteModel(mContext).removeFavorite(productId);
    }

    public void getFavorite(String productId) {
        new GetFavoriteModel(mContext).getFavorite(productId);
    }
}
