/*
 * Asks a SelverelModel for palette data, building a new model for each request; onDestroy drops
 * the reference to the latest one.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;

import com.brisavel.MyMatrixFamily.model.SelverelModel;

public class SelverelMainPresenter {

    private final Activity mContext;
    private SelverelModel model;

    public SelverelMainPresenter(Activity context){
        this.mContext = context;
    }


    public void getPalletteData(){
        model = new SelverelModel(mContext);
        model.getPalletes();
    }

    public void onDestroy(){
        model = null;
    }
}
