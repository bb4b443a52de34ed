/*
 * Forwards formulation requests to one FormulationModel built from the activity: option data,
 * formula lookup by parameters, list fetch, saving, PDF download, image fetch and desired-level
 * data. None of these methods returns a result; output comes from the model or through the given
 * listeners. onDestroy nulls the model, so no forwarding method may be called afterwards.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.interfaces.DownloadListener;
import com.brisavel.MyMatrixFamily.interfaces.FormulateSaveCommunicator;
import com.brisavel.MyMatrixFamily.model.FormulationModel;
import com.brisavel.MyMatrixFamily.utils.ShareHelper;

import java.util.HashMap;

public class FormulatePresenter {


    private final Activity mContext;
    private FormulationModel mFormulateModel;

    public FormulatePresenter(Activity context) {

        mContext = context;
        mFormulateModel = new FormulationModel(mContext);
    }

    public void getFormulationData() {
        mFormulateModel.getFormulationData();
    }

    public void getFormula(HashMap<String, String> params) {
        mFormulateModel.getFormula(params);
    }

    public void getList(String url) {
        mFormulateModel.getTempList(url);
    }

    public void saveData(String name, String note, String image, float rating, FormulateSaveCommunicator formulateSaveCommunicator) {
        mFormulateModel.saveFormula(name, note, image, rating, formulateSaveCommunicator);
    }


    public void getPdf(String url, DownloadListener listner) {
        mFormulateModel.downloadFile(url, listner);
    }

    public void onDestroy() {
        mFormulateModel = null;
    }

    public void getImage(String originalUrl) {
        mFormulateModel.getBitmap(originalUrl);
    }
    /**
     * Starts ShareHelper as an activity with request code 0, so its result comes back to this
     * activity's onActivityResult with that code.
     */
    public void startIntent(){
        Intent intent = new Intent(mContext,ShareHelper.class);
        mContext.startActivityForResult(intent,0);
    }

    public void getDesiredLevelData(HashMap<String, String> params) {

        mFormulateModel.getDesiredLevelData(params);
    }
}
