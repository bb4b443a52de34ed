/*
 * Supplies the album id and lets callers jump to a step, ask to confirm proceeding, or close a
 * menu.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface SalonDesignHandler {

    String getAlbumID();
    void gotoStepChooser(int stepNo);
    void showConfirmProceed(int fromStep, String existingImg, String appliedItem, String textMsg);
    void closeMenu(int action);
}
