/*
 * Lets a salon design screen read and set its album id and selected type, control the back button,
 * step indicator and tutorial visibility, move to the next step or exit home.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import android.os.Bundle;

public interface SalonDesignCommunicator {
    void exitToHome();

    String getAlbumId();

    void setAlbumId(String albumId);

    int getSelectedType();

    void setSelectedType(int selectedType);

    void showBackButton(boolean show);

    void setStepIndicatorVisibility(boolean show);

    /**
     * Passes a Bundle and the selected type onward, with a flag marking entry from favourites.
     */
    void gotoNextStep(Bundle bundle, int selectedType, boolean isFromFavourite);

    void showTutorial(boolean show);
}
