/*
 * Delivers item clicks and delete clicks, each with its ImageDataModel.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import com.brisavel.MyMatrixFamily.data.ImageDataModel;

public interface SearchCommunicator {

    void onItemClicked(ImageDataModel imageDataModel);

    void onDeleteClicked(ImageDataModel imageDataModel);

}
