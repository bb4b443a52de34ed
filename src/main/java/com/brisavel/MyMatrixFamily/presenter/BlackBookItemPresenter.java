/*
 * Creates one BlackBookItemsModel per activity and passes black book item requests straight to it,
 * with the instruction type, family flag, category id and black book id unchanged.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;

import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.model.BlackBookItemsModel;

public class BlackBookItemPresenter {

    private BlackBookItemsModel mModel;
    private Activity mContext;

    public BlackBookItemPresenter(Activity context) {

        mContext = context;
        mModel = new BlackBookItemsModel(context);
    }

    public void fetchBlackBookItems(InstructionType instructionType, boolean isFamily, int categoryId, int blackBookId) {
        mModel.fetchBlackBookItems(instructionType, isFamily, categoryId, blackBookId);
    }
}
