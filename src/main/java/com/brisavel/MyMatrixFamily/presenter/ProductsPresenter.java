/*
 * Thin presenter for the product screens. Each data method builds a new model on the activity and
 * makes one request, with no state kept between calls, and the two navigation methods start search
 * or sharing.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.model.AllProductsTagsModel;
import com.brisavel.MyMatrixFamily.model.BrandDetailsModel;
import com.brisavel.MyMatrixFamily.model.ProductCategoryDetailModel;
import com.brisavel.MyMatrixFamily.model.ProductCategoryModel;
import com.brisavel.MyMatrixFamily.model.ProductDetailsModel;
import com.brisavel.MyMatrixFamily.model.ProductListModel;
import com.brisavel.MyMatrixFamily.utils.ShareHelper;
import com.brisavel.MyMatrixFamily.view.SearchActivity;

public class ProductsPresenter {

    private Activity mContext;

    public ProductsPresenter(Activity context){
        this.mContext=context;
    }

    public void getProductCategories(){
        new ProductCategoryModel(mContext).getProductCategories();
    }

    public void getProductCategoryDetail(String catId){
        new ProductCategoryDetailModel(mContext).getProductCategoryDetails(catId);
    }

    public void getBrandDetails(String brandId){
        new BrandDetailsModel(mContext).getBrandDetails(brandId);
    }

    public void getProductList(String url,int page,int whichSet,String tag_id){
            // The arguments go to the model unchanged; the presenter does not check page, whichSet
            // or tag_id.
            new ProductListModel(mContext).getProductList(url, page, whichSet, tag_id);
    }

    public void getProductDetails(String productId){
        new ProductDetailsModel(mContext).getProductDetails(productId);
    }

    public void navigateToSearchScreen() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }

    public void getProductRatingsDetails(String ratingUrl){
        // Uses its own ProductDetailsModel instance, separate from the one any getProductDetails
        // call made.
        new ProductDetailsModel(mContext).getProductRatingsDetails(ratingUrl);
    }

    public void getAllProductsTags(){
        new AllProductsTagsModel(mContext).getProductTagsList();
    }

    public void startIntent() {
        // Starts ShareHelper as an activity for a result with request code 0, so the outcome
        // returns to the hosting activity's onActivityResult.
        Intent intent = new Intent(mContext, ShareHelper.class);
        mContext.startActivityForResult(intent, 0);
    }
}
