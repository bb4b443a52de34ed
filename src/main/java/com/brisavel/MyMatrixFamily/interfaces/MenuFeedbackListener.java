package com.brisavel.MyMatrixFamily.interfaces;

import com.brisavel.MyMatrixFamily.data.ScreenType;

/**
 * Interface for managing menu feedback
 */
public interface MenuFeedbackListener {

    /**
     * Tells the listener which screen type the popup feedback belongs to.
     */
    void setScreenType(ScreenType popupScreenType);

    void closeMenu();

}
