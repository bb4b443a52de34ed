/*
 * Passes formulation data, image uploads and deletions straight to one FillColorModel built from
 * the activity. addUserTechnique is the one method that checks its input locally before
 * forwarding.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BlackBookItem;
import com.brisavel.MyMatrixFamily.model.FillColorModel;

import org.greenrobot.eventbus.EventBus;

public class FillColorPresenter {

    private FillColorModel mModel;
    private Activity mContext;

    public FillColorPresenter(Activity context) {
        mContext = context;
        mModel = new FillColorModel(mContext);
    }

    public void fetchFormulationData() {
        mModel.getFormulationData();
    }

    public void uploadImage(Bitmap bitmap, FillColorModel.UploadImageListener uploadImageListener) {
        mModel.uploadImage(bitmap, uploadImageListener);
    }

    /**
     * Subcategory is checked before name, so an item missing both reports only the missing
     * subcategory. Failures are posted on the default EventBus as java.lang.Error objects holding
     * a localized message, not thrown, so subscribers must listen for Error.
     */
    public void addUserTechnique(BlackBookItem blackBookItem) {
        if(blackBookItem.getSubcategory() != null && !blackBookItem.getSubcategory().equals("")) {
            if (blackBookItem.getName() != null && !blackBookItem.getName().equals("")) {
                mModel.addUserTechnique(blackBookItem);
            } else {
                EventBus.getDefault().post(new Error(mContext.getString(R.string.error_blackbook_no_name)));
            }
        } else {
            EventBus.getDefault().post(new Error(mContext.getString(R.string.error_blackbook_no_subcategory)));
        }
    }

    public void deleteUserTechnique(String instructionId) {
        mModel.deleteUserTechnique(instructionId);
    }
}
