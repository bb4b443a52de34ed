package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;

import com.brisavel.MyMatrixFamily.data.SearchRequest;
import com.brisavel.MyMatrixFamily.model.SearchModel;

/**
 * Every request builds a new model, so the three searches started together with one request do
 * not share a model. Results arrive on the default EventBus as SearchResponse events.
 */
public class SearchPresenter {

    private Activity mContext;

    public SearchPresenter(Activity context) {
        this.mContext = context;
    }

    public void getSearchProducts(SearchRequest request) {
        new SearchModel(mContext).getSearchProductList(request);
    }

    public void getSearchTechniques(SearchRequest request) {
        new SearchModel(mContext).getSearchTechniqueList(request);
    }

    public void getSearchVideos(SearchRequest request) {
        new SearchModel(mContext).getSearchVideosList(request);
    }

    public void getFavoriteProduct() {
        new SearchModel(mContext).getFavoriteProduct();
    }

    public void getFavoriteTechnique() {
        new SearchModel(mContext).getFavoriteTechnique();
    }
}
